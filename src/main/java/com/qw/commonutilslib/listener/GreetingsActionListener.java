/*
 * Callbacks for greeting actions: voice playback, delete, edit, and toggling auto for a template
 * id.
 */
package com.qw.commonutilslib.listener;

import android.widget.ImageView;

public interface GreetingsActionListener {
    void onVoicePlay(String voiceUrl, ImageView voiceView);

    void onDelete(int position);

    void onEdit(int position);

    void onAuto(long templateId, boolean auto);
}
