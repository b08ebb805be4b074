package com.qw.yjlive.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.DictionaryDataBean;
import com.qw.yjlive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the "sys_user_tag" dictionary for a TagCloudView. A tag is shown selected while its
 * value is in the given list; the list is the caller's own, so selecting a tag means adding its
 * value there. For a user who is not a plain user the first five entries are the 1-level tags,
 * chosen apart, so the cloud holds only the entries after them.
 */
public class TagCloudAdapter {
    private static final int LEVEL_1_TAG_COUNT = 5;

    private final ArrayList<String> selected;
    private final List<DictionaryDataBean> tags = new ArrayList<>();

    public TagCloudAdapter(ArrayList<String> selected) {
        this.selected = selected;
        List<DictionaryDataBean> all = UserManager.getInstance().getDictionary("sys_user_tag").getData();
        if (all != null) {
            boolean hasLevel1Tags = !UserManager.getInstance().isUser() && all.size() > LEVEL_1_TAG_COUNT;
            tags.addAll(hasLevel1Tags ? all.subList(LEVEL_1_TAG_COUNT, all.size()) : all);
        }
    }

    public int getCount() {
        return tags.size();
    }

    public DictionaryDataBean getItem(int position) {
        return tags.get(position);
    }

    /** Binds the tag at position into convertView (inflated when null) and returns it. */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_cloud, parent, false);
        }
        DictionaryDataBean tag = getItem(position);
        boolean isSelected = selected.contains(tag.getDictValue());
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
        textView.setText(tag.getDictLabel());
        textView.setTextColor(parent.getResources().getColor(isSelected ? R.color.tag_select : R.color.tag_un_select));
        convertView.setBackgroundResource(isSelected ? R.drawable.button_red_bg : R.drawable.tag_bg_normal);
        convertView.setSelected(isSelected);
        return convertView;
    }
}
