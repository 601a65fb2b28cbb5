/* Stand-in for the Genius library's log helper (not served by any registry): hands on to android.util.Log. */
package net.qiujuer.genius.util;

public final class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
