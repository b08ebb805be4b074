/*
 * Lets the user pick profile tags and returns them to the caller as a "labels" string list with
 * RESULT_OK. The incoming comma-separated labels are split by loadSelectedTags, which findView
 * calls before building any views. Normal users see only a multi-select tag cloud. Other users
 * also get a single-choice row of first-level tags from the sys_user_tag dictionary, with the
 * first incoming label preselected there. Cloud taps toggle values in selectedTags, and confirming
 * puts the chosen first-level value at index 0 of that list.
 */
package com.qw.yjlive.mine_setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.DictionaryDataBean;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.widget.FlowRadioGroup;
import com.qw.commonutilslib.widget.HeadView;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.widget.TagCloudAdapter;
import com.qw.yjlive.widget.TagCloudView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserTagsSelectActivity extends BaseActivity {

    /**
     * The first entries of the dictionary list as a subList view, not a copy.
     */
    private List<DictionaryDataBean> tags;
    private Button confirmButton;
    private TagCloudAdapter tagAdapter;
    /**
     * Values picked in the cloud, in pick order. For non-normal users the first-level value is
     * inserted at index 0 on submit, so this list is exactly what is returned.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();
    private TextView tipsText;
    /**
     * Single first-level value. It is set from the incoming labels, replaced when a radio button
     * is checked, and cleared to "" when the incoming value is not among the offered buttons.
     */
    private String selectedTag;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_tags_select;
    }

    @Override
    public void findView(View view) {
        // Must run before the row below is built, which compares against selectedTag and strips
        // first-level values from selectedTags.
        loadSelectedTags();
        headView = view.findViewById(R.id.common_head_view);
        confirmButton = view.findViewById(R.id.btn_confirm);
        LinearLayout anchor1Tags = view.findViewById(R.id.anchor_1_tags);
        TextView tags1Title = view.findViewById(R.id.tv_1_tags_title);
        FlowRadioGroup tags1Container = view.findViewById(R.id.rg_1_tags);
        tipsText = view.findViewById(R.id.tv_tips);

        confirmButton.setOnClickListener(this);
        if (headView != null) {
            headView.setHeadListener(new HeadView.HeadListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {

                }
            });
        }

        // isNormalUser selects the mode: true hides the first-level block; false shows it and
        // restyles the tips line.
        boolean is2LevelTags = UserManager.getInstance().isNormalUser();
        tipsText.setText(is2LevelTags ? "- 选择您感兴趣的标签 -" : "2级标签");
        anchor1Tags.setVisibility(is2LevelTags ? View.GONE : View.VISIBLE);
        tags1Title.setVisibility(is2LevelTags ? View.GONE : View.VISIBLE);
        tags1Container.setVisibility(is2LevelTags ? View.GONE : View.VISIBLE);
        if (!is2LevelTags) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("1级标签（注意：您的1级标签将作为首页展示分类标准，限选1项）");
            // Indices 4 to 31 cover exactly the parenthesized note after the four-character prefix
            // "1级标签", drawing it grey at 10dp.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#646464")),4,31, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(10,true),4,31, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tags1Title.setText(builder);
            tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            tipsText.setGravity(Gravity.START);
            LinearLayout.LayoutParams tipsLayoutParams = (LinearLayout.LayoutParams) tipsText.getLayoutParams();
            tipsLayoutParams.setMargins(DensityUtils.dp2px(Utils.getContext(),15),DensityUtils.dp2px(Utils.getContext(),10),0,0);
            tipsText.setLayoutParams(tipsLayoutParams);
            tipsText.setTextColor(getResources().getColor(R.color.base_color_black_6));
            int selectedIndex = -1;
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 10px after each button and none elsewhere.
            params.setMargins(0, 0, 10, 0);
            // Buttons are built for the first 5 entries of the dictionary, or all of them when it
            // has fewer. With an empty dictionary, no buttons appear and selectedTag keeps the
            // value from the intent.
            List<DictionaryDataBean> labels = UserManager.getInstance().getDictionary("sys_user_tag").getData();
            if (labels != null && labels.size() > 0) {
                tags = labels.subList(0, Math.min(5, labels.size()));
                List<String> tagValues = new ArrayList<>();
                for (int i = 0; i < tags.size(); i++) {
                    DictionaryDataBean dataBean = tags.get(i);
                    RadioButton button = new RadioButton(this);
                    button.setBackgroundResource(R.drawable.tag_bg_selector);
                    button.setMinimumWidth(DensityUtils.dp2px(Utils.getContext(), 59));
                    button.setPadding(20, 7, 20, 7);
                    button.setGravity(Gravity.CENTER);
                    button.setTextColor(getResources().getColor(R.color.tag_un_select));
                    // Removing the button drawable hides the radio circle, leaving only the tag
                    // background and text.
                    button.setButtonDrawable(null);
                    button.setText(dataBean.getDictLabel());
                    button.setTag(dataBean.getDictValue());
                    // A checked button turns red and stores its dictionary value as selectedTag.
                    // An unchecked button only returns to the normal look, leaving selectedTag
                    // unchanged.
                    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            buttonView.setBackgroundResource(isChecked?R.drawable.button_red_bg:R.drawable.tag_bg_normal);
                            buttonView.setTextColor(getResources().getColor(isChecked?R.color.tag_select:R.color.tag_un_select));
                            if (isChecked) {
                                selectedTag = (String) buttonView.getTag();
                            }

                        }
                    });
                    // TextUtils.equals gives false when only one side is null, so a missing
                    // incoming value matches no button.
                    if (TextUtils.equals(selectedTag, dataBean.getDictValue())) {
                        selectedIndex = i;
                    }
                    tags1Container.addView(button, params);
                    tagValues.add(dataBean.getDictValue());
                }
                if (selectedIndex != -1) {
                    RadioButton button = (RadioButton) tags1Container.getChildAt(selectedIndex);
                    // Checking it after all buttons are added fires the listener above, which
                    // restyles the button and stores the same value again.
                    button.setChecked(true);
                } else {
                    // 之前的1级标签不在可选列表中
                    selectedTag = "";
                }
                // Any offered first-level value is dropped from the cloud list, so it is held only
                // by the radio row.
                selectedTags.removeAll(tagValues);
            }
        }

        TagCloudView tagCloudView = view.findViewById(R.id.tag_cloud);
        tagAdapter = new TagCloudAdapter(selectedTags);
        tagCloudView.setAdapter(tagAdapter);
        // Each tap toggles the tapped item's value in selectedTags: it is removed if present and
        // appended if absent.
        tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {
                String tagValue = tagAdapter.getItem(position).getDictValue();
                if (selectedTags.contains(tagValue)) {
                    selectedTags.remove(tagValue);
                } else {
                    selectedTags.add(tagValue);
                }
            }
        });
    }

    /**
     * Splits the "labels" extra on commas, e.g. "a,b,c". Normal users get all three in
     * selectedTags; others get "a" as selectedTag and "b", "c" in the list. An empty or missing
     * string leaves both untouched. getExtras() is used directly, so the intent must carry extras.
     */
    private void loadSelectedTags() {
        Bundle extras = getIntent().getExtras();
        String selectedLabel = extras.getString("labels");
        if (!TextUtils.isEmpty(selectedLabel)) {
            List<String> tagStrings = Arrays.asList(selectedLabel.split(","));
            if (UserManager.getInstance().isNormalUser()) {
                selectedTags.addAll(tagStrings);
            } else {
                // 第一个为1级标签，其余为其他标签
                selectedTag = tagStrings.get(0);
                selectedTags.addAll(tagStrings.subList(1, tagStrings.size()));
            }
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closing here sets no result, so the caller receives RESULT_CANCELED.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Non-normal users must have a first-level value; otherwise a toast asks for one and nothing
     * is returned. When present, it is inserted at index 0, matching the order loadSelectedTags
     * reads, e.g. "a" with cloud ["b","c"] returns ["a","b","c"]. Normal users return the cloud
     * list as it stands, possibly empty.
     */
    private void submitSelection() {
        if (!UserManager.getInstance().isNormalUser()) {
            if (TextUtils.isEmpty(selectedTag)) {
                ToastUtils.showMessage("请选择一个1级标签");
                return;
            }
            selectedTags.add(0, selectedTag);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("labels", selectedTags);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the confirm button is handled here, after BaseActivity has seen the click.
        if (v == confirmButton) {
            submitSelection();
        }
    }
}
