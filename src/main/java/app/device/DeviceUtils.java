/*
 * Static helpers used by the tracker. They report network type, swipe direction, display size,
 * hashed device identifiers and string keys for views. They also save bitmaps, delete directories
 * and toggle window flags. Several read shared singletons: AppConfig for scale and id fallback,
 * AppInfo for version, SessionManager for the current context and SessionStore for the session id.
 * Most methods catch exceptions and return a default rather than throwing.
 */
package app.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.tracker.AppConfig;
import app.tracker.TouchEvent;
import app.webview.hook.SessionManager;
import app.webview.hook.SessionStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

public class DeviceUtils {
	private static final String logTag = "g";

	/**
	 * Multiplies by the configured scale, treating -1 as unset and using 1. For example, 10 with
	 * scale 2.5 gives 25; the cast truncates toward zero.
	 */
	public static int applyScale(float pixel) {
		float scale = AppConfig.getInstance().scale;
		if (scale == -1) {
			scale = 1;
		}
		return (int) (pixel * scale);
	}

	/**
	 * Classifies the active network by its type name and, for mobile, by its subtype name. A
	 * mobile subtype that none of the checks recognise keeps the value 1.
	 */
	public static int getNetworkType(Context ctx) {
		// 3 = unknown, 2 = wifi, 4 = ethernet, 20 = other, 1 = mobile, 5/6/7 = 2G/3G/4G
		int networkType = 3;

		try {
			ConnectivityManager systemService = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = systemService.getActiveNetworkInfo();

			if (networkInfo != null) {
				String netType = networkInfo.getTypeName().toLowerCase(Locale.US);

				if (netType.equals("wifi")) {
					networkType = 2;
				} else if (netType.equals("ethernet")) {
					networkType = 4;
				} else if (netType.equals("mobile") || netType.equals("cellular")) {
					networkType = 1;
					netType = networkInfo.getSubtypeName().toLowerCase(Locale.US);

					if (netType.equals("gsm") || netType.equals("gprs") || netType.equals("edge")) {
						networkType = 5;
					} else if (netType.startsWith("cdma") || netType.equals("umts") || netType.equals("1xrtt") || netType.equals("ehrpd") || netType.equals("hsupa") || netType.equals("hsdpa") || netType.equals("hspa")) {
						networkType = 6;
					} else if (netType.equals("lte") || netType.equals("umb") || netType.equals("hspa+")) {
						networkType = 7;
					}
				} else {
					networkType = 20;
				}
			} else {
				networkType = 3;
			}
		} catch (Exception e) {
				// A missing network-state permission shows up here as an exception from the system
				// service call, so the method still returns 3.
				Log.e(logTag, "Please insert <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> into your AndroidManifest.xml.");
				Logger.logError("getNetworkStat", e);
		}

		return networkType;
	}

	/**
	 * Compares the two horizontal and two vertical values of the event, and the larger difference
	 * decides the axis. Example: left 100, right 40, top 50, bottom 52 gives difX 60 and difY 2,
	 * so the horizontal branch applies; left is greater than right, so the result is 3.
	 */
	public static int getSwipeDirection(TouchEvent touchEvent) {
		// 0 = none, 1 = to top, 2 = to bottom, 3 = to left, 4 = to right
		try {
			float difX = Math.abs(touchEvent.getLeft() - touchEvent.getRight());
			float difY = Math.abs(touchEvent.getTop() - touchEvent.getBottom());
			// The distance is truncated to an int before the comparison, so a swipe of 9.9 counts
			// as 9.
			float distance = (int) Math.sqrt(difX * difX + difY * difY);

			int threshold = applyScale(10);

			// Movements shorter than 10 scaled pixels count as no swipe.
			if (distance < threshold) {
				return 0;
			}

			if (difX > difY) {
				if (touchEvent.getLeft() > touchEvent.getRight()) {
					return 3;
				} else {
					return 4;
				}
			} else {
				if (touchEvent.getTop() > touchEvent.getBottom()) {
					return 1;
				} else {
					return 2;
				}
			}
		} catch (Exception e) {
			return 0;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		// On versions before this API level nothing fills the point, so the caller receives (0,
		// 0).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(point);
		}
		return point;
	}

	/**
	 * Returns the live child for a visible position; otherwise it asks the adapter for a fresh
	 * view. Example: first visible 10 with 5 children covers 10 to 14, so position 12 maps to
	 * child index 2.
	 */
	public static View getViewByPosition(int pos, AbsListView listView) {

		try {
			final int firstListItemPosition = listView.getFirstVisiblePosition();
			final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

			if (pos < firstListItemPosition || pos > lastListItemPosition) {
				// Passing null as the recycled view makes the adapter inflate a new, detached
				// view.
				return listView.getAdapter().getView(pos, null, listView);
			} else {
				final int childIndex = pos - firstListItemPosition;
				return listView.getChildAt(childIndex);
			}
		} catch (Exception e) {
			Logger.logError("getViewByPosition", e);
		}

		return null;
	}

	public static String getDeviceFingerprint() {
		String versionName = AppInfo.getInstance().getVersionName();
		String model = Build.MODEL;
		String androidVersion = Build.VERSION.RELEASE;

		// The three values are joined with no separator before hashing.
		return sha1Hex(versionName + model + androidVersion);
	}

	/**
	 * Takes an offset in milliseconds and formats it as sign, hours and minutes. Example:
	 * -19800000 becomes -330 minutes, which gives "-05:30".
	 */
	public static String formatUtcOffset(int i) {
		i /= 60000;
		char c = '+';

		if (i < 0) {
			c = '-';
			i = -i;
		}

		return String.format("%c%02d:%02d", c, i / 60, i % 60);
	}


	/**
	 * Writes the bitmap as JPEG at the given quality. It returns the target path even when the
	 * bitmap is null or the write failed, so callers cannot tell success from the result.
	 */
	public static String saveBitmap(Bitmap bitmap, String directory, String fileName, int quality) {
		File file = new File(directory, fileName);

		OutputStream fileOutputStream = null;
		if (bitmap != null) {
			try {
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The stream is closed in finally so that a failed compress does not leave the file handle
		// open.
		return file.getPath();
	}

	/**
	 * Builds a key for a view. A child of a ListView or GridView takes its parent's key with
	 * "::ITEM" appended. Resource names are used when the id is not one of the listed values;
	 * otherwise the fallback key is used when enabled. On an exception it returns whatever id was
	 * built so far.
	 */
	public static String getViewId(View view) {
		String id = "";

		try {
			if (view.getParent() instanceof ListView) {
				view = (View) view.getParent();
			} else if (view.getParent() instanceof GridView) {
				view = (View) view.getParent();
			}

			if (view.getId() != View.NO_ID && view.getId() != 0 && view.getId() != 1 && view.getId() != 2 && view.getId() != 5 && view.getId() != 7 && view.getResources() != null) {
				id = view.getResources().getResourceName(view.getId());
			} else if (AppConfig.getInstance().isIdFallbackEnabled()) {
				id = DeviceUtils.getNoIdViewKey(view);
			}

			if (view instanceof ListView) {

				if (!TextUtils.isEmpty(id)) {
					id += "::" + "ITEM";
				}
			} else if (view instanceof GridView) {
				if (!TextUtils.isEmpty(id)) {
					id += "::" + "ITEM";
				}
			} else {
				String className = view.getClass().getSimpleName();
				// Navigation menu items without a key use their item title instead.
				if (className.contains("NavigationMenuItemView") && TextUtils.isEmpty(id)) {
					id = CompatUtil.getItemTitle(view);
				}
			}

			// Ensures callers never receive an empty key when no exception occurred.
			if (TextUtils.isEmpty(id)) {
				id = "draveza_no_id";
			}
		} catch (Exception e) {
			Logger.logError("getIdForView", e);
		}

		return id;
	}

	/**
	 * Hashes the UTF-8 bytes and renders the digest as an unsigned hex number. BigInteger drops
	 * leading zero digits, so the result can be shorter than 40 characters.
	 */
	public static String sha1Hex(final String text) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA");
			BigInteger bi = new BigInteger(1, messageDigest.digest(text.getBytes("UTF-8")));
			return bi.toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Any orientation other than portrait, including undefined, produces the landscape suffix.
	 * Example: parent "main", key "btn", portrait gives "main::btn::$PORTRAIT$". List items ignore
	 * parentId, and an empty key leaves out the middle part.
	 */
	public static String buildOrientationKey(String parentId, String key, int orientation, boolean isListItem) {
		String sKey;

		if (isListItem) {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				sKey = key + "::" + "$PORTRAIT$";
			} else {
				sKey = key + "::" + "$LANDSCAPE$";
			}
		} else {
			if (TextUtils.isEmpty(key)) {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					sKey = parentId + "::" + "$PORTRAIT$";
				} else {
					sKey = parentId + "::" + "$LANDSCAPE$";
				}
			} else {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					sKey = parentId + "::" + key + "::" + "$PORTRAIT$";
				} else {
					sKey = parentId + "::" + key + "::" + "$LANDSCAPE$";
				}
			}
		}

		return sKey;
	}

	/**
	 * Children are deleted first because a directory must be empty before delete succeeds. A null
	 * listing, such as an unreadable directory, stops without deleting anything.
	 */
	public static void deleteRecursively(final File file) {
		try {
			if (file.isDirectory()) {
				if (file.listFiles() == null) {
					return;
				}
				for (File sub : file.listFiles()) {
					deleteRecursively(sub);
				}
			}
			file.delete();
		} catch (Exception e) {
			Logger.logError("deleteDir", e);
		}
	}

	/**
	 * Only acts when the current session context is an Activity. Window flags are changed on the
	 * UI thread. Turning the setting on both blocks touches to the window and keeps the screen on;
	 * turning it off clears both flags.
	 */
	public static void setKeepScreenOn(final boolean keepOn) {
		try {
			final Context activity = SessionManager.getInstance().getContext();
			if (activity != null && activity instanceof Activity) {
				((Activity) activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (keepOn) {
							((Activity) activity).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							((Activity) activity).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						} else {
							((Activity) activity).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							((Activity) activity).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.logError("setUserTouchControl", e);
		}
	}

	/**
	 * Uses screen coordinates with strict comparisons, so points exactly on an edge count as
	 * outside. A failure also returns false.
	 */
	public static boolean isPointInView(float x, float y, View view) {
		try {
			final int[] loc = new int[2];
			view.getLocationOnScreen(loc);

			if (x > loc[0] && x < loc[0] + view.getWidth()) {
				if (y > loc[1] && y < loc[1] + view.getHeight()) {
					return true;
				}
			}
		} catch (Exception ignored) {
		}

		return false;
	}

	/**
	 * Reads size through the older Display getters and works on any version, unlike
	 * getDisplaySize.
	 */
	public static Point getDisplaySizeLegacy(Display display){
		final Point point = new Point();

		point.x = display.getWidth();
		point.y = display.getHeight();
		return point;
	}

	/**
	 * Concatenates uptime milliseconds with a random int that may be negative, for example
	 * "123456-789".
	 */
	public static String generateRandomId() {
		Random random = new Random();
		return String.valueOf(SystemClock.elapsedRealtime()) + String.valueOf(random.nextInt());
	}

	/**
	 * Starts from ANDROID_ID. If that is null, equals a fixed listed value or is shorter than 15
	 * characters, it substitutes a 64-bit hex number from a SecureRandom seeded with build-field
	 * lengths. The chosen value is then hashed with model and release.
	 */
	public static String getDeviceId(Context context) {

		String devIdUUID = "";
		try {
			devIdUUID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			if(devIdUUID == null || devIdUUID.toLowerCase().equals("9774d56d682e549c") ||  devIdUUID.length() < 15){
				// The seed is "35" followed by the last digit of the length of each of 13 build
				// fields, making 15 digits.
				final String seed = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
				SecureRandom random = new SecureRandom(seed.getBytes());
				devIdUUID = new BigInteger(64, random).toString(16);
			}
		} catch (Exception e) {

		}
		// If reading the setting threw an exception, the hash is built from an empty identifier
		// plus model and release.
		return DeviceUtils.sha1Hex(devIdUUID + Build.MODEL + Build.VERSION.RELEASE);
	}

	/**
	 * Derives a key from content for views with no usable id. An EditText uses its hint, and any
	 * other TextView uses its text. ImageViews get no key, and TabViews use their index within the
	 * parent. A non-empty key is prefixed with the hash of the current session id, so the same
	 * view gives different keys in different sessions.
	 */
	private static String getNoIdViewKey(View view) {

		String id = "";

		try {
			if (view instanceof EditText && ((EditText) view).getHint() != null && ((EditText) view).getHint().length() > 0) {
				id = "EditText_" + ((EditText) view).getHint().toString() ;
			} else if (view instanceof TextView) {
				id = "TextView_" + (((TextView) view).getText().toString());
			} else if (view instanceof ImageView) {
				// image views get no fallback key
			} else {
				if (view.getClass().getSimpleName().contains("TabView")) {
					ViewGroup mainView = (ViewGroup) view.getParent();
					int count = mainView.getChildCount();

					for (int i = 0; i < count; i++) {
						if (mainView.getChildAt(i) == view) {
							id = "TabView_" + i;
						}
					}
				}
			}

			if (id.length() > 0) {
				return SessionStore.getInstance().getCurrentSession().getSessionId().hashCode() + "::" + id;
			}
		} catch (Exception e) {
			Logger.logError("getNoIdViewRandom", e);
		}

		return id;
	}

	/**
	 * Backslashes are escaped first so the backslashes added later are not doubled. CRLF is
	 * replaced before LF so that it becomes a single \n. A lone carriage return is left unchanged.
	 */
	public static String escapeJs(String text) {

		text = text.replace("\\", "\\\\");
		text = text.replace("'", "\\'");
		text = text.replace("\"", "\\\"");
		text = text.replace("\r\n", "\\n");
		text = text.replace("\n", "\\n");

		return text;
	}
}
