/*
 * Decides whether a content item should be skipped. It returns true for null content or detail,
 * for type 3 without videoContent, and for any type other than 3, 10004, 10005 and 10010.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

public final class ContentTypeChecker {
    public static boolean isSkippable(ContentObject content) {
        if (content == null) {
            return true;
        }
        if (content.contentDetail == null) {
            return true;
        }
        switch (content.contentDetail.contentType) {
            case 3:
                return content.contentDetail.videoContent == null;
            case 10004:
            case 10005:
            case 10010:
                return false;
            default:
                return true;
        }
    }
}
