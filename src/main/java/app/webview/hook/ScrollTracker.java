package app.webview.hook;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import app.tracker.AppConfig;
import app.device.CompatUtil;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewTreeWalker;
import app.tracker.ForwardingScrollListener;
import app.flow.model.ActionFlowModel;
import app.flow.model.PageInfo;
import io.draveza.service.main.service.tracking.ActionBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared instance tracking scroll positions per view. Records are keyed by
 * System.identityHashCode, so equal-looking views stay distinct.
 */
public class ScrollTracker {

    // 스위칭이 되는 시점에 해당뷰에 대한 스크롤 상태값을 제공
    private View currentView;
    private int[] location = new int[2];

    /**
     * Largest scroll bottom (y plus viewport height) seen since the last finishScroll. It is
     * reported as the 12291 value.
     */
    private int chaseY = 0;

    private PageInfo currentRecord = null;

    private Map<Integer, PageInfo> records;

    private ArrayList<String> viewNames;

    private File dataDir;

    private RecyclerScrollAttacher recyclerHelper;

    private static class ScrollTrackerHolder {
        private static final ScrollTracker instance = new ScrollTracker();
    }

    public interface ScrollListener {
        void onScroll(View view, int dy);
    }

    /**
     * Runs on first getInstance and deletes the s_h directory, so nothing in it survives into a
     * new process.
     */
    public ScrollTracker() {
        records = new ConcurrentHashMap<>();
        viewNames = new ArrayList<>();
        dataDir = new File(SessionStore.getInstance().getCacheDir(), "/s_h");

        if(dataDir.exists()) {
            DeviceUtils.deleteRecursively(dataDir);
        }

        dataDir.mkdir();

        // recyclerHelper stays null without RecyclerView support. Every use is behind the same
        // availability check.
        if (CompatUtil.isRecyclerViewAvailable()) {
            recyclerHelper = new RecyclerScrollAttacher(new ScrollListener() {
                @Override
                public void onScroll(View view, int dy) {
                    ScrollTracker.this.onViewScrolled(view, dy);
                }
            });
        }
    }

    /**
     * The maximum is updated on every call, but an event is sent only when the last update is 0 or
     * more than 1000 ms old. The move must also exceed 100 px. Example: stored position 300, y 350
     * is skipped, while y 450 is sent.
     */
    private void recordScrollChase(int y, PageInfo record) {
        try {
            updateMaxScrollY(y + record.getViewportHeight());
            long lastTs = record.getLastUpdateTime();
            if (lastTs == 0 || lastTs + 1000 < AppConfig.getInstance().getCurrentTime()) {
                // 스크롤 위치가 변경 된 경우 기록
                if (Math.abs(y - record.getPosition()) > 100) {
                    record.setPosition(y);
                    // The stored position keeps a negative y, but the event is clamped to 0.
                    if (y < 0) {
                        y = 0;
                    }
                    // 12290: scroll position event
                    ActionBuffer.getInstance().addAction(
                            new ActionFlowModel(12290, new ActionFlowModel.PointerModel(record.getPageId(), 0, y)));
                }
            }

        } catch (Exception e) {
            Logger.logError("writeScrollChase", e);
        }
    }

    /**
     * Viewport size, divider height and screen offset are captured once per record. Later layout
     * changes are not picked up.
     */
    private void initScrollRecord(PageInfo record, View view) {
        try {
            if (!record.isViewportSet()) {
                record.setViewport(view.getHeight(), view.getWidth());
                if (view instanceof ListView) {
                    record.setDividerHeight(((ListView) view).getDividerHeight());
                }

                view.getLocationOnScreen(location);
                record.setOffsetY(location[1]);
            }
        } catch (Exception e) {
            Logger.logError("scrollFirstCheck", e);
        }
    }

    private void updateMaxScrollY(int v) {
        if (chaseY < v) {
            chaseY = v;
        }
    }

    private void attachScrollListener(final Object v) {
        try {
            // Wrapping keeps any existing list listener receiving calls. The instanceof check
            // stops a second registration from wrapping the wrapper.
            if (v instanceof ListView) {
                AbsListView.OnScrollListener listener = CompatUtil.getScrollListener(v);
                if (!(listener instanceof ForwardingScrollListener)) {
                    ((ListView) v).setOnScrollListener(new ForwardingScrollListener(listener) {
                        @Override
                        public void onScroll(AbsListView view,
                                             int firstVisibleItem,
                                             int visibleItemCount,
                                             int totalItemCount) {
                            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                            try {
                                ScrollTracker.this.onViewScrolled(view, 0);
                            } catch (Exception e) {
                                Logger.logError("addScrollView::onScroll", e);
                            }
                        }

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            super.onScrollStateChanged(view, scrollState);
                        }
                    });
                }

            } else if (v instanceof GridView) {

            } else if (CompatUtil.isRecyclerViewAvailable() && RecyclerScrollAttacher.isRecyclerView(v)) {

                recyclerHelper.attach(v);

            } else if (v instanceof NestedScrollView) {
                // Below API 23 no listener is attached. On newer versions,
                // setOnScrollChangeListener replaces any listener already set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((NestedScrollView) v).setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            ScrollTracker.this.onViewScrolled(view, 0);
                        }
                    });
                }
            } else if (v instanceof WebView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((WebView) v).setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            ScrollTracker.this.onViewScrolled(view, 0);
                        }
                    });
                }
            }

        } catch (Exception e) {
            Logger.logError("addChaseListener", e);
        }
    }

    public static ScrollTracker getInstance() {
        return ScrollTrackerHolder.instance;
    }

    private void saveRecords() {
        try {
            File infoFile = SessionStore.getInstance().getCurrentSession().getSessionInfoFile();
            OutputStream file = new FileOutputStream(infoFile);
            ObjectOutputStream o = new ObjectOutputStream(file);
            o.writeObject(viewNames);
            o.close();
            file.close();
        } catch (Exception e) {
            Logger.logError("saveScrollToFile", e);
        }
    }

    /**
     * Caches per-item heights (with divider, except at index 0) from the first uncached index up
     * to lastVisible - 1. If the first visible item is past the cache and at index 3 or more, it
     * returns 0 without updating.
     */
    public int measureListScroll(AbsListView v, PageInfo record) {
        try {
            int firstVisible = v.getFirstVisiblePosition();
            int lastVisible = v.getLastVisiblePosition();

            if (firstVisible >= 0 && lastVisible >= 0) {
                int idx = record.getScrollHeightCount();

                if (firstVisible > idx) {
                    if (firstVisible < 3) {
                        for (int i = 0; i < firstVisible; i++) {
                            record.addScrollHeight(i, 0);
                        }
                    } else {
                        return 0;
                    }

                    idx = record.getScrollHeightCount();
                }

                for (int i = idx; i < lastVisible; i++) {
                    View itemView = DeviceUtils.getViewByPosition(i, v);
                    if (itemView != null) {
                        int h = itemView.getHeight();
                        int divider = 0;
                        if (i != 0)
                            divider = record.getDividerHeight();
                        record.addScrollHeight(i, divider + h);
                    }
                }
                // Stored value at lastVisible - 1, plus the visible part of the last item below
                // its top, plus a divider, minus the viewport. Example: 1200 + (1920 - 1500) + 2 -
                // 1600 = 22.
                int conv = record.getScrollHeightAt(lastVisible - 1);
                DeviceUtils.getViewByPosition(lastVisible, v).getLocationOnScreen(location);
                int offset = AppConfig.getInstance().screenHeight - location[1];
                if (lastVisible != 0)
                    conv += (offset + record.getDividerHeight());
                else
                    conv += offset;

                conv -= record.getViewportHeight();

                record.setScrollY(conv);
            }
        } catch (Exception e) {
            Logger.logError("checkScrollItemHeight", e);
        }

        // After an exception this returns the scroll Y stored earlier.
        return record.getScrollY();
    }

    public PageInfo getRecord(int hash) {
        return records.get(hash);
    }

    /**
     * Null when the file is missing or cannot be read.
     */
    public ArrayList<String> loadViewNames(File infoFile) {
        try {
            if (infoFile.exists()) {
                FileInputStream inputStream = new FileInputStream(infoFile);
                ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
                ArrayList<String> names = (ArrayList<String>) objectInputStream.readObject();
                objectInputStream.close();
                return names;

            }
        } catch (Exception e) {
            Logger.logError("loadScrollFromFile", e);
        }
        return null;
    }

    /**
     * 세션단위로 스크롤 정보를 초기화합니다.
     */
    public void flushAll() {
        // View names are saved before each record's time is refreshed for the new session.
        saveRecords();

        if (records != null && records.size() > 0) {
            for (int i : records.keySet()) {
                records.get(i).refreshTime();
            }
        }
    }

    public void registerScrollView(View view) {
        try {
            int hash = System.identityHashCode(view);
            PageInfo record = null;
            int id = view.getId();
            String viewName = view.getClass().getCanonicalName();
            // Only ids outside this excluded set are resolved to a resource name. Otherwise the
            // canonical class name is used.
            if (id != -1 && id != 0 && id != 1 && id != 2 && id != 5 && id != 7 && view.getResources() != null) {
                try {
                    viewName = view.getResources().getResourceName(id);
                } catch (Resources.NotFoundException e) {
                    // An id set in code has no resource entry, so the class name stays.
                }
            }

            // 0: ListView, 1: GridView, 2: ScrollView/NestedScrollView, 3: RecyclerView, 4: WebView
            if (!records.containsKey(hash)) {
                if (view instanceof ListView) {
                    // The second argument is the view's position in viewNames at registration.
                    record = new PageInfo(hash, viewNames.size(), viewName, 0);
                } else if (view instanceof GridView) {
                    record = new PageInfo(hash, viewNames.size(), viewName, 1);
                } else if (CompatUtil.isRecyclerViewAvailable() && RecyclerScrollAttacher.isRecyclerView(view)) {
                    record = new PageInfo(hash, viewNames.size(), viewName, 3);
                } else if (view instanceof ScrollView && !(view instanceof NestedScrollView)) {
                    record = new PageInfo(hash, viewNames.size(), viewName, 2);
                } else if (view instanceof NestedScrollView) {
                    record = new PageInfo(hash, viewNames.size(), viewName, 2);
                } else if (view instanceof WebView) {
                    record = new PageInfo(hash, viewNames.size(), viewName, 4);
                }

                viewNames.add(viewName);
                records.put(hash, record);
                saveRecords();
            }

            // Runs on every call, even for views already registered. Each attach path guards
            // against duplicate listeners in its own way.
            attachScrollListener(view);
        } catch (Exception e) {
            Logger.logError("registScrollView", e);
        }
    }

    /**
     * The second argument is a dy only for RecyclerView records, where it is accumulated. Other
     * types read their position directly. Events are emitted only for the current record.
     */
    public void onViewScrolled(View view, int scrollState) {
        try {
            int key = System.identityHashCode(view);

            if (!records.containsKey(key)) {
                return;
            }

            PageInfo record = records.get(key);

            initScrollRecord(record, view);

            int scrollY = 0;

            if (record.getViewType() == 0) {

                scrollY = measureListScroll((ListView) view, record);

            } else if (record.getViewType() == 3) {

                scrollY = record.addScrollY(scrollState);

            } else if (record.getViewType() == 2) {

                scrollY = view.getScrollY();
                record.setScrollY(scrollY);

            } else if (record.getViewType() == 4) {

                scrollY = view.getScrollY();
                record.setScrollY(scrollY);
            }

            if (currentRecord != null && currentRecord.getViewHash() == System.identityHashCode(view)) {
                recordScrollChase(scrollY, record);
            }
        } catch (Exception e) {
            Logger.logError("scrollChange", e);
        }
    }

    public void beginScrollCheck(Object view) {
        getCurrentScrollY(view, null);
    }

    /**
     * A view that was never registered leaves currentRecord and result unchanged. result needs at
     * least two slots; slot 1 gets scroll Y minus the record's screen offset.
     */
    public void getCurrentScrollY(Object view, int[] result) {
        try {
            int key = System.identityHashCode(view);

            if (!records.containsKey(key)) {
                return;
            }

            currentRecord = records.get(key);
            currentRecord.setSkipped(true);
            onViewScrolled((View) view, 0);
            int result1 = currentRecord.getScrollY();

            if (result != null) {
                result[0] = 0;
                result[1] = result1 - currentRecord.getOffsetY();
            }
        } catch (Exception e) {
            Logger.logError("getCurrentScrollY", e);
        }
    }

    public void finishScroll() {
        try {
            if (currentRecord != null) {
                // 12291: last scroll position event
                ActionBuffer.getInstance().addAction(
                        new ActionFlowModel(12291, new ActionFlowModel.PointerModel(currentRecord.getPageId(), 0, chaseY)));
            }

            // Reset even when no record was current, so the next view's maximum starts from 0.
            chaseY = 0;
            currentRecord = null;
        } catch (Exception e) {
            Logger.logError("saveLastScrollY", e);
        }
    }

    /**
     * The last tracked view visited whose left edge lies within the screen width wins, and each
     * match is refreshed on the way. Returns null if none matches.
     */
    public View findCurrentScrollView() {
        try {
            currentView = null;
            ViewTreeWalker walker = ViewTreeWalker.create(new ViewTreeWalker.ViewVisitor() {
                @Override
                public void visit(View v, int level) {
                    try {
                        if (v instanceof ListView) {

                        } else if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof WebView) {

                        } else if (CompatUtil.isRecyclerViewAvailable() && RecyclerScrollAttacher.isRecyclerView(v)) {

                        } else {
                            return;
                        }

                        v.getLocationOnScreen(location);
                        if (records.containsKey(System.identityHashCode(v))) {
                            if (location[0] >= 0 && location[0] < AppConfig.getInstance().screenWidth) {
                                currentView = v;
                                onViewScrolled(v, 0);
                            }
                        }
                    } catch (Exception e) {
                        Logger.logError("findCurrentScroll", e);
                    }
                }
            });

            if (SessionManager.getInstance().getCurrentScreen().getRootLayout() != null) {
                walker.traverse(SessionManager.getInstance().getCurrentScreen().getRootLayout(), 0);
            }
        } catch (Exception e) {
            Logger.logError("findCurrentScroll", e);
        }
        return currentView;
    }

    public ArrayList<String> getViewNames() {
        return viewNames;
    }

    public boolean hasCurrentRecord() {
        return (currentRecord != null);
    }

    /**
     * -1 when no record is current.
     */
    public int getCurrentRecordId() {
        if (currentRecord != null) {
            return currentRecord.getPageId();
        } else {
            return -1;
        }
    }

    public File getDataDir() {
        return dataDir;
    }
}
