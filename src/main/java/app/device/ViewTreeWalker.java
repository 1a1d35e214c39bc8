package app.device;

import android.view.View;
import android.view.ViewGroup;

public class ViewTreeWalker {
    private final ViewVisitor callback;
    private ViewTreeWalker(ViewVisitor callback){
        this.callback = callback;
    }
    public static ViewTreeWalker create(ViewVisitor callback){
        return new ViewTreeWalker(callback);
    }

    /**
     * The root itself is never visited. The depth passed down rises by one after each child
     * ViewGroup among siblings. Only NullPointerException from the visitor is caught.
     */
    public void traverse(ViewGroup rootView, int depth){
        if(rootView == null){
            return;
        }
        int childCount = rootView.getChildCount();
        int currentDepth = depth;

        for(int i=0; i< childCount; i++){
            View child = rootView.getChildAt(i);
            if(child == null){
                continue;
            }
            try {
                callback.visit(child, currentDepth);
            }catch (NullPointerException e){
                e.printStackTrace();
            }

            if(child instanceof ViewGroup){
                traverse((ViewGroup)child, currentDepth);
                currentDepth++;
            }
        }
    }
    public interface ViewVisitor {
        public void visit(View visit, int depth);
    }
}
