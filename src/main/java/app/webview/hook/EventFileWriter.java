package app.webview.hook;

import app.flow.model.ActionFlowModel;
import app.json.EventJsonEncoder;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * Appends one encoded event per line to a single file and keeps the writer open between calls.
 */
public class EventFileWriter implements Serializable {
    private File file;
    private BufferedWriter writer = null;

    public EventFileWriter(File file) {
        this.file = file;
    }

    public File getFile(){
        return file;
    }

    /**
     * The whole body runs under this object's lock, so lines from concurrent callers never
     * interleave. Dirty models are skipped without writing anything. Any failure closes and drops
     * the writer and is swallowed, so callers never see an IOException even though one is
     * declared, and the next event opens the file again.
     */
    public void write(ActionFlowModel model) throws IOException {
        try {
            synchronized (this) {
                if (model.isDirty()) {
                    return;
                }

                // The writer is opened lazily on the first event. An existing file is appended to
                // rather than truncated. After the end marker closes it, the writer field stays
                // non-null, so the next write fails and is swallowed.
                if (writer == null) {
                    if (file.exists()) {
                        writer = new BufferedWriter(new FileWriter(file, true));
                    } else {
                        writer = new BufferedWriter(new FileWriter(file));
                    }
                }
                writer.write(EventJsonEncoder.encode(model));
                writer.write("\n");
                // Each event is flushed immediately so that a crash loses at most the line being
                // written.
                writer.flush();
                // type 4097 ends the stream
                if (model.getType() == 4097) {
                    writer.close();
                }
            }

        }catch(Exception e){
            if (writer != null) {
                try{
                    writer.close();
                }catch(IOException ie){}
                writer = null;
            }
        }
    }
}
