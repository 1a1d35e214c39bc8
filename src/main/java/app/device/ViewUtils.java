package app.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.flow.model.PageInfo;
import app.tracker.AppConfig;
import app.tracker.Draveza;
import app.tracker.page.PageResolver;
import app.webview.hook.ScrollTracker;
import app.webview.hook.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ViewUtils {

    /**
     * The holder class creates the instance on the first getInstance call. Class initialization
     * makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final ViewUtils INSTANCE = new ViewUtils();
    }
    static public ViewUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private ViewUtils() {

    }

    /**
     * This returns null when the dialog, its window or a ViewGroup decor view is missing.
     */
    public static ViewGroup findDialogRoot(Dialog dialog){
        ViewGroup currentView = null;
        try {
            currentView = (ViewGroup) dialog.getWindow().getDecorView();
        }catch (Exception e1){
            Logger.logError("setViewGroup", e1);
        }
        return currentView;
    }

    /**
     * Only an Activity yields a root; any other context returns null. The decor view is read only
     * if it already exists, so this call never creates one.
     */
    public static ViewGroup findContextRoot(Context contextView){
        ViewGroup currentView = null;
        try {
            if(contextView instanceof Activity){
                Activity act = (Activity) contextView;
                if(act.getWindow().peekDecorView()!=null) {
                    currentView = (ViewGroup)act.getWindow().getDecorView();
                    if(currentView==null){
                        currentView = (ViewGroup)act.findViewById(android.R.id.content).getRootView();
                    }
                }
            }
        }catch (Exception e1){
            Logger.logError("getViewGroup", e1);
        }
        return currentView;
    }

    /**
     * A picture with zero width or height makes createBitmap throw, and null is returned.
     */
    private static Bitmap renderPicture(Picture picture){
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            picture.draw(canvas);
        }catch(Exception e){
            Logger.logError("getBitmapFromView", e);
        }
        return bitmap;
    }

    /**
     * The background is painted first, and white is used when there is none. The bitmap starts
     * transparent, and JPEG output has no alpha.
     */
    private static Bitmap captureView(View v) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bg = v.getBackground();
            if (bg != null) {
                bg.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            v.draw(canvas);
        }catch(Exception e){
            Logger.logError("getBitmapFromView", e);
        }
        return bitmap;
    }

    /**
     * This is the same as captureView, except the caller sets the bitmap height rather than the
     * view's own height.
     */
    private static Bitmap captureViewHeight(View v, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), (height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bg = v.getBackground();
            if (bg != null) {
                bg.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            v.draw(canvas);
        }catch(Exception e){
            Logger.logError("getBitmapFromView", e);
        }
        return bitmap;
    }

    private ScrollCaptureThread worker;

    /**
     * The file path is returned even when creating, writing or compressing fails. Those failures
     * are only printed. A null bitmap leaves an empty or missing file.
     */
    private static String saveBitmap(Bitmap b, String recordDir, String fileName, int quality){
        File imageFile = new File(recordDir, fileName);
        FileOutputStream fos = null;
        try {
            imageFile.createNewFile();
            fos = new FileOutputStream(imageFile);
            b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch(Exception e) {
            e.printStackTrace();
        }finally {
            if(fos!=null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageFile.getPath();
    }

    /**
     * Drawing, scrolling and saving run in runnables posted to the view. This thread waits between
     * them with fixed 3-second sleeps.
     */
    private static class ScrollCaptureThread extends Thread{

        private int scrollCount= 0;
        /**
         * This flag is written by this thread, by posted runnables and by startCapture on an older
         * worker. Clearing it stops the capture loop at its next check.
         */
        private volatile boolean capturing = true;

        public void captureWebView(final PageInfo pageinfo, final WebView webView){
            try {
                final ArrayList<String> pathList = new ArrayList<>();
                final int webViewPaddingTop = webView.getPaddingTop();
                final int screenHeight = AppConfig.getInstance().screenHeight;
                final int[] listLocation = new int[2];
                webView.getLocationOnScreen(listLocation);
                final int offset = screenHeight - listLocation[1] - webViewPaddingTop;
                capturing= true;
                scrollCount =0;
                final String parentScreenName = SessionManager.getInstance().getCurrentScreenId();
                pageinfo.setScreenName(parentScreenName);

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.scrollTo(0, 0);
                    }
                });
                // The first wait lets the scroll to the top settle. The second waits for the
                // posted save, so the path is usually in the list before the list is attached.
                Thread.sleep(3000);

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bigBitmap = renderPicture(webView.capturePicture());
                        String pageDir = PageResolver.getPageDir();
                        String filename = DeviceUtils.generateRandomId() + ".JPG";
                        // The web page is saved at quality 30, list pages at 100, and the scroll
                        // view image at 50.
                        String path = saveBitmap(bigBitmap, pageDir, filename, 30);
                        pathList.add(path);
                        AppConfig.getInstance().log(AppConfig.SCROLL_SCREEN_TYPE, "수집 완료!");
                    }
                });
                Thread.sleep(3000);
                pageinfo.setScreenshotPaths(pathList);
            }catch (Exception e){
                Logger.logError("takeWebviewScreenShot", e);
            }
        }
        public void captureListView(final PageInfo pageinfo, final ListView listView){
            try {
                AppConfig.getInstance().log(AppConfig.SCROLL_SCREEN_TYPE, "START");
                final ArrayList<String> pathList = new ArrayList<>();
                final int listViewPaddingTop = listView.getPaddingTop();
                final int screenHeight = AppConfig.getInstance().screenHeight;
                final int[] listLocation = new int[2];
                listView.getLocationOnScreen(listLocation);
                final int[] lastItemLocation = new int[2];
                final int[] secondItemLocation = new int[2];
                capturing= true;
                scrollCount =0;

                String parentScreenName = SessionManager.getInstance().getCurrentScreenId();
                pageinfo.setScreenName(parentScreenName);
                final File recordDir = ScrollTracker.getInstance().getDataDir();

                // This scroll call needs API level 11 or higher. On older levels capture starts
                // from the current position.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.smoothScrollToPositionFromTop(0,0);
                        }
                    });
                    Thread.sleep(3000);
                }
                // The loop runs at most 10 passes. Each pass posts one capture to the view's
                // thread, waits 3 seconds, then counts. Clearing capturing, here or from
                // startCapture, ends the loop after the current wait.
                while (capturing) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The current page is captured before scrolling, so the first
                                // image is the top of the list.
                                Bitmap bigBitmap = captureView(listView);

                                // This scrolls by one visible page less the top padding. The 1000
                                // ms animation ends within the 3-second wait before the next
                                // capture.
                                listView.smoothScrollBy(listView.getHeight() - listViewPaddingTop, 1000);
                                if(10 == scrollCount ||listView.getAdapter().getCount()-1 == listView.getLastVisiblePosition()){
                                    View lastItem = DeviceUtils.getViewByPosition(lastItemLocation[0], listView);
                                    // The previous pass stored the last item's adapter position
                                    // and the part of it already shown. Offset is the new content
                                    // below that part. For example, with screen height 2000, list
                                    // top 200, item top 600 and 100 px already shown, the offset
                                    // is 2000-200-600-100 = 1100.
                                    int offset = screenHeight - listLocation[1] - lastItem.getTop()- lastItemLocation[1];
                                    // keep only the part not already captured on the previous page
                                    if (listView.getHeight() - offset > 0) {
                                        // The crop keeps only the bottom offset rows, so content
                                        // already saved on the previous page is not repeated. For
                                        // example, with a list height of 1800 the crop starts at
                                        // row 700.
                                        bigBitmap = Bitmap.createBitmap(bigBitmap, 0, listView.getHeight() - offset, listView.getWidth(), offset);
                                    }
                                    capturing = false;

                                }
                                if(capturing) {
                                    View lastItem = listView.getChildAt(listView.getChildCount() - 1);
                                    lastItem.getLocationOnScreen(secondItemLocation);
                                    // This is the height of the last child still inside the list's
                                    // bottom edge. A fully visible child resets it to 0, so
                                    // nothing of it counts as already shown.
                                    lastItemLocation[1] = listLocation[1] + listView.getHeight() - secondItemLocation[1];
                                    if(lastItemLocation[1] == lastItem.getHeight())lastItemLocation[1] = 0;
                                    lastItemLocation[0] = listView.getPositionForView(lastItem);
                                }
                                String filename = DeviceUtils.generateRandomId()+".JPG";
                                String path = saveBitmap(bigBitmap, recordDir.getPath(), filename, 100);
                                pathList.add(path);
                                AppConfig.getInstance().log(AppConfig.SCROLL_SCREEN_TYPE, scrollCount+1 + "장 수집 완료!");
                            }catch(Exception e){
                                e.printStackTrace();
                                Logger.logError("getListViewScreenShot in", e);
                            }
                        }
                    });
                    Thread.sleep(3000);
                    scrollCount++;
                    if (scrollCount == 10) capturing = false;
                    // The list is attached after every pass, so paths gathered so far are kept if
                    // the loop stops early.
                    pageinfo.setScreenshotPaths(pathList);
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger.logError("getListViewScreenShot", e);
            }
        }

        public void captureNestedScrollView(final PageInfo pageinfo, final NestedScrollView scrollView){
            try {
                final ArrayList<String> pathList = new ArrayList<>();
                final int nestedScrollPaddingTop = scrollView.getPaddingTop();
                final int screenHeight = AppConfig.getInstance().screenHeight;
                final int[] nestedLocation = new int[2];
                scrollView.getLocationOnScreen(nestedLocation);
                // This is the visible height from the view's top padding down to the screen
                // bottom. For example, with screen height 2000, top 300 and padding 20 it is 1680.
                final int offset = screenHeight - nestedLocation[1] - nestedScrollPaddingTop;
                final int finalScreenHeight = screenHeight;
                final int[] lastScrollY = {-1};
                final File recordDir = ScrollTracker.getInstance().getDataDir();
                final String parentScreenName = (SessionManager.getInstance()).getCurrentScreenId();
                pageinfo.setScreenName(parentScreenName);
                capturing = true;
                scrollCount = 0;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
                Thread.sleep(3000);
                while (capturing) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                scrollView.pageScroll(View.FOCUS_DOWN);
                                // stop once the scroll position no longer changes
                                if (10 == scrollCount || lastScrollY[0] != -1 && lastScrollY[0] == scrollView.getScrollY()) {
                                    // The bitmap height is the scroll position plus the visible
                                    // height. It is capped at 10 screen heights: with screen
                                    // height 2000, a scroll position of 25000 gives 20000.
                                    int bottom = scrollView.getScrollY() + offset;
                                    if (scrollView.getScrollY() > 10 * finalScreenHeight) bottom = 10 * finalScreenHeight;
                                    final Bitmap bitmap = captureViewHeight(scrollView, bottom);
                                    String filename = DeviceUtils.generateRandomId() + ".JPG";
                                    String path = saveBitmap(bitmap, recordDir.getPath(), filename, 50);
                                    pathList.add(path);
                                    AppConfig.getInstance().log(AppConfig.SCROLL_SCREEN_TYPE, "수집 완료!");
                                    capturing = false;
                                }

                                // This is recorded after the check, so the next pass compares
                                // against this pass's position.
                                lastScrollY[0] = scrollView.getScrollY();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.logError("getNestedScrollViewScreenShot in", e);
                            }
                        }
                    });

                    Thread.sleep(3000);
                    scrollCount++;
                    if (scrollCount == 10) capturing = false;
                    pageinfo.setScreenshotPaths(pathList);

                }
            }catch (Exception e){
                Logger.logError("getNestedScrollViewScreenShot", e);
            }
        }

        @Override
        public void run() {
            super.run();
            try {
                // Nothing is captured or sent when there is no current scroll view or no record
                // for it. The record is keyed by the view's identity hash code.
                View currentView = ScrollTracker.getInstance().findCurrentScrollView();
                PageInfo pageInfo = ScrollTracker.getInstance().getRecord(System.identityHashCode(currentView));
                if(pageInfo!=null && currentView!=null){
                    if(currentView instanceof ListView) {
                        captureListView(pageInfo, (ListView)currentView);
                    }else if(currentView instanceof RecyclerView){
                        captureRecyclerView(pageInfo, (RecyclerView)currentView);
                    }else if(currentView instanceof NestedScrollView){
                        captureNestedScrollView(pageInfo, (NestedScrollView)currentView);
                    }else if(currentView instanceof WebView){
                        captureWebView(pageInfo, (WebView) currentView);
                    }
                    // The event is sent only after the capture method returns, which is after all
                    // of its sleeps. Other view types send the record without screenshots.
                    Draveza.getInstance().sendEventWithData(129, pageInfo);
                }
            }catch (Exception e){
                Logger.logError("getScrollScreenShot", e);
            }
        }

        /**
         * This uses the same page-by-page crop scheme as the ListView capture.
         */
        public void captureRecyclerView(final PageInfo pageinfo, final RecyclerView recyclerView){
            try {
                final ArrayList<String> pathList = new ArrayList<>();
                final int listViewPaddingTop = recyclerView.getPaddingTop();
                final int screenHeight = AppConfig.getInstance().screenHeight;
                final int[] listLocation = new int[2];
                recyclerView.getLocationOnScreen(listLocation);
                final int[] lastItemLocation = new int[2];
                final int[] secondItemLocation = new int[2];
                capturing= true;
                scrollCount =0;

                final File recordDir = ScrollTracker.getInstance().getDataDir();

                String parentScreenName = SessionManager.getInstance().getCurrentScreenId();
                pageinfo.setScreenName(parentScreenName);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                });
                Thread.sleep(3000);
                while (capturing) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bigBitmap = captureView(recyclerView);

                                recyclerView.smoothScrollBy(0, recyclerView.getHeight() - listViewPaddingTop);
                                if(10 == scrollCount ||((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount()-1){
                                    View lastItem = recyclerView.getLayoutManager().findViewByPosition(lastItemLocation[0]);
                                    int offset = screenHeight- listLocation[1] - lastItem.getTop()- lastItemLocation[1];

                                    // keep only the part not already captured on the previous page
                                    if (recyclerView.getHeight() - offset > 0) {
                                        bigBitmap = Bitmap.createBitmap(bigBitmap, 0,  recyclerView.getHeight() - offset, recyclerView.getWidth(), offset);
                                    }
                                    capturing = false;

                                }
                                if(capturing) {
                                    View lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                                    lastItem.getLocationOnScreen(secondItemLocation);
                                    lastItemLocation[1] = listLocation[1] + recyclerView.getHeight() - secondItemLocation[1];
                                    if(lastItemLocation[1] == lastItem.getHeight())lastItemLocation[1] = 0;
                                    lastItemLocation[0] = recyclerView.getLayoutManager().getPosition(lastItem);
                                }
                                String filename = DeviceUtils.generateRandomId() + ".JPG";
                                String path = saveBitmap(bigBitmap, recordDir.getPath(), filename, 100);
                                pathList.add(path);
                                AppConfig.getInstance().log(AppConfig.SCROLL_SCREEN_TYPE, scrollCount+1 + "장 수집 완료!");
                            }catch(Exception e){
                                e.printStackTrace();
                                Logger.logError("getRecyclerViewScreenShot in", e);
                            }
                        }
                    });

                    Thread.sleep(3000);
                    scrollCount++;
                    if (scrollCount == 10) capturing = false;
                    pageinfo.setScreenshotPaths(pathList);
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger.logError("getRecyclerViewScreenShot", e);
            }
        }
    }
    /**
     * The previous worker's loop stops after its current wait, but that thread still finishes its
     * own run and sends its event. Only the newest worker is kept.
     */
    public  void startCapture(){
        if(worker!=null){
            worker.capturing = false;
        }
        worker = new ScrollCaptureThread();
        worker.start();
    }

}
