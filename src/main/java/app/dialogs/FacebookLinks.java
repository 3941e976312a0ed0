/*
 * Recognises the app's redirect links to a social page and, when the native app is missing,
 * rewrites them into the site's own web address.
 */
package app.dialogs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class FacebookLinks {
	public static boolean isFacebookPageUrl(String url){
		if(TextUtils.isEmpty(url)){
			return false;
		}
		if(url.startsWith("https://www.ledger-app.example/go/fb")){
            return true;
        }
		return false;
	}
	/**
	 * GET_META_DATA is only needed to make the lookup. NameNotFoundException is what signals that
	 * the package is absent.
	 */
	public static boolean isPackageInstalled(Context context, String pkgname) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(pkgname, PackageManager
					.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * If the app is installed, the link is returned unchanged. Otherwise a page link becomes the
	 * site address plus its pagename parameter, and a group link becomes the groups path plus its
	 * group parameter. Any other link gives null.
	 */
	public static String toFacebookUrl(Context ctx, String url){
		if(isFacebookInstalled(ctx)){
			return url;
		}
		Uri httpUrl = Uri.parse(url);
		if(url.indexOf("/go/fb?page")>0){
			// extract pagename
			String pagename = httpUrl.getQueryParameter("pagename");
			return "https://www.facebook.com/"+pagename;
		}

		if(url.indexOf("/go/fb?group")>0){
			// extract group id
			String groupId = httpUrl.getQueryParameter("group");
			return "https://www.facebook.com/groups/"+groupId;
		}
		return null;
	}

	public static boolean isFacebookInstalled(Context context) {
		return isPackageInstalled(context, "com.facebook.katana");
	}
}
