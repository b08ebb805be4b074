/*
 * Binds one greeting template for editing. It shows the item's position counting from one, then
 * fills content based on the template type: 1 is text, 2 is an image thumbnail that opens a
 * gallery screen, and 3 is a voice clip with its length. The views specific to each type are
 * looked up inside bindData, and only for the branch that matches. Clicks on delete, the voice
 * bubble and the voice icon are passed to the GreetingsActionListener given to setListener, and do
 * nothing while none is set.
 */
package com.qw.commonutilslib.holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.bean.GreetingsTemplateEditBean;
import com.qw.commonutilslib.listener.GreetingsActionListener;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.utils.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GreetingsEditHolder extends BaseHolder<GreetingsTemplateEditBean> {

    /**
     * positionText and deleteImage are resolved in the constructor. The other view fields stay
     * null until bindData meets a template type that uses them.
     */
    private TextView positionText;
    private ImageView deleteImage;
    private TextView contentText;
    private ImageView albumImage;
    private View bubbleView;
    private ImageView voiceImage;
    private TextView voiceLengthText;

    /**
     * May be null, in which case every click handler below returns without acting.
     */
    private GreetingsActionListener listener;

    public GreetingsEditHolder(int resId, Context context) {
        super(resId, context);
        positionText = itemView.findViewById(R.id.tv_position);
        deleteImage = itemView.findViewById(R.id.iv_delete);
    }

    @Override
    public void bindData(GreetingsTemplateEditBean bean, int position) {
        // Adapter positions start at zero, so position 0 is shown as "1".
        positionText.setText(String.valueOf(position + 1));
        // Any type other than 1, 2 or 3 fills no content view; only the position and the delete
        // handler are set.
        int type = bean.getTemplateType();
        if (type == 1) {
            contentText = itemView.findViewById(R.id.tv_content);
            contentText.setText(bean.getTemplateCont());
        } else if (type == 2) {
            albumImage = itemView.findViewById(R.id.iv_album);
            String url = bean.getTemplateCont();
            // url and position are captured at bind time, so rebinding the holder replaces this
            // listener with one for the new item.
            albumImage.setOnClickListener((View view) -> {
                openImageGallery(url, position, view);
            });
            // The image is resized to a 78dp square (converted to pixels for the current density)
            // and center-cropped before display.
            ImageLoader.getInstance().getPicasso().load(url).centerCrop().resize(DensityUtils.dp2px(Utils.getContext(), 78), DensityUtils.dp2px(Utils.getContext(), 78)).into(albumImage);
        } else if (type == 3) {
            bubbleView = itemView.findViewById(R.id.bubble);
            voiceImage = itemView.findViewById(R.id.iv_voice);
            voiceLengthText = itemView.findViewById(R.id.tv_length);
            // The length is followed by a double-quote character, so a length of 12 shows as 12".
            voiceLengthText.setText(bean.getVoiceLengh() + "\"");
            // The bubble and the icon trigger the same listener call, and both pass the voiceImage
            // field rather than the clicked view.
            bubbleView.setOnClickListener((View view) -> {
                onBubbleClick(bean, view);
            });
            voiceImage.setOnClickListener((View view) -> {
                onVoiceClick(bean, view);
            });
        }
        // Reports the position captured at this bind, not a position looked up at click time.
        deleteImage.setOnClickListener((View view) -> {
            onDeleteClick(position, view);
        });
    }


    /**
     * Wraps the url in a one-element list and sends it with the position as the "list" and
     * "position" extras. An empty or null url starts nothing. The gallery activity is loaded by
     * class name, so if that class is absent the exception is printed and no screen opens.
     */
    private static void openImageGallery(String url, int position, View view) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            list.add(url);
            try {
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                Intent starter = new Intent(activity, Class.forName("com.qw.yjlive.dynamic.ImageGalleryActivity"));
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                starter.putExtra("position", position);
                // ArrayList implements Serializable, and the cast selects the Serializable
                // overload of putExtra.
                starter.putExtra("list", (Serializable) list);
                activity.startActivity(starter);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    private void onBubbleClick(GreetingsTemplateEditBean bean, View view){
        if(listener != null){
            listener.onVoicePlay(bean.getTemplateCont(), voiceImage);
        }
    }

    private void onVoiceClick(GreetingsTemplateEditBean bean, View view){
        if(listener != null){
            listener.onVoicePlay(bean.getTemplateCont(), voiceImage);
        }
    }

    private void onDeleteClick(int position, View view){
        if(listener != null){
            listener.onDelete(position);
        }
    }

    /**
     * Can be called before or after bindData, because handlers read the field at click time.
     */
    public void setListener(GreetingsActionListener listener){
        this.listener = listener;
    }

}
