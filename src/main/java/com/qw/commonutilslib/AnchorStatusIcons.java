/*
 * Maps anchor status codes and levels to drawables, and turns a content or file URI string into a
 * file path. getLevelBackground chooses one of five backgrounds from the tens digit of the level,
 * clamped to the array.
 */
package com.qw.commonutilslib;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class AnchorStatusIcons {
    private static final int[] LEVEL_BACKGROUNDS = {R.drawable.anchor_level_bg_1, R.drawable.anchor_level_bg_2,
            R.drawable.anchor_level_bg_3, R.drawable.anchor_level_bg_4, R.drawable.anchor_level_bg_5};

    public static int getStatusIcon(int status) {
        // Statuses 0, 2 and 3 have their own icons; any other value, including 1 and negatives,
        // shows the offline icon.
        switch (status) {
            case 0:
                return R.drawable.icon_anchor_status_online;
            case 2:
                return R.drawable.icon_anchor_status_busy;
            case 3:
                return R.drawable.icon_anchor_status_disturb;
            default:
                return R.drawable.icon_anchor_status_offline;
        }
    }

    public static int getLevelBackground(int level) {
        // level / 10 is clamped to 0..4: level 25 gives index 2, level 73 gives 8 which clamps to
        // 4, and -15 gives -1 which clamps to 0.
        return LEVEL_BACKGROUNDS[Math.max(0, Math.min(level / 10, LEVEL_BACKGROUNDS.length - 1))];
    }

    // content:// resolved through the media store, file:// loses its scheme, other paths kept
    public static String getFilePath(String path) {
        if (path == null || !path.startsWith("content://")) {
            return path != null && path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        }
        String[] columns = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor. A null cursor or an empty result falls through to
        // return the original string.
        try (Cursor cursor = Utils.getContext().getContentResolver().query(Uri.parse(path), columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return path;
    }
}
