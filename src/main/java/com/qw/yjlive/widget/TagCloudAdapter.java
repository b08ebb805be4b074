/*
 * Supplies tag views for TagCloudView from the sys_user_tag dictionary that SplashActivity stores
 * in UserManager. selected holds the caller's chosen dictionary values and is read on every
 * getView, so a rebind shows changes made to it after construction.
 */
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

public class TagCloudAdapter {
    private final ArrayList<String> selected;
    private final List<DictionaryDataBean> tags = new ArrayList<>();

    public TagCloudAdapter(ArrayList<String> selected) {
        this.selected = selected;
        // The dictionary must already be stored; a null data list just leaves no tags.
        List<DictionaryDataBean> all = UserManager.getInstance().getDictionary("sys_user_tag").getData();
        // Unless a plain user, the first five entries are the 1-level tags, chosen apart.
        if (all != null) {
            // E.g. with 8 entries a non-plain user gets entries 5 to 7; with 3 entries min gives
            // 3, so the list is empty.
            tags.addAll(!UserManager.getInstance().isNormalUser() ? all.subList(Math.min(5, all.size()), all.size()) : all);
        }
    }

    public int getCount() {
        return tags.size();
    }

    public DictionaryDataBean getItem(int position) {
        return tags.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_cloud, parent, false);
        }
        DictionaryDataBean tag = getItem(position);
        // Selection is matched on the value, while the label is what is shown.
        boolean isSelected = selected.contains(tag.getDictValue());
        TextView textView = convertView.findViewById(R.id.tv_tag);
        textView.setText(tag.getDictLabel());
        textView.setTextColor(parent.getResources().getColor(isSelected ? R.color.tag_select : R.color.tag_un_select));
        convertView.setBackgroundResource(isSelected ? R.drawable.button_red_bg : R.drawable.tag_bg_normal);
        convertView.setSelected(isSelected);
        return convertView;
    }
}
