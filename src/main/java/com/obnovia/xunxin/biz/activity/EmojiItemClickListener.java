/*
 * Handles taps in one page of the emoji grid. Positions below 20 insert an emoji: its drawable is
 * decoded, wrapped in an ImageSpan over the emoji's name minus its first and last characters, and
 * appended to the input box. Positions from 20 up act as delete before the cursor.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obnovia.xunxin.biz.expression.EmojiSpanner;

/**
 * <p>com.obnovia.xunxin.biz.activity.EmojiItemClickListener</p> 
 * 表情符号列表项（格子）单击侦听器。
 */
public class EmojiItemClickListener implements OnItemClickListener {

    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;
    
    /**
     * 表情页索引
     */
    int pageIndex = 0;    
    
    /**
     * 构造方法
     * @param activity 外部Activity
     * @param index 表情页索引
     */
    public EmojiItemClickListener(ChatDetailActivity activity, int index) {
        this.activity = activity;
        pageIndex = index;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cells 0 to 19 are emojis; any position from 20 up is treated as the delete key.
        if (position < 20) {
            // The id lookup wraps with modulo over the page's id count, while the name lookup uses
            // the raw position, so each page needs a name for positions 0 to 19.
            int realPosition = position % this.activity.expressionIds[pageIndex].length;
            int expressionId = this.activity.expressionIds[pageIndex][realPosition];
            Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), expressionId);
            ImageSpan span = new ImageSpan(this.activity.context, bitmap);
            // Drops the first and last characters of the name; a 6-character name leaves 4, and
            // the span covers exactly length minus 2 characters.
            SpannableString name = new SpannableString(this.activity.expressionNames[pageIndex][position].substring(1, this.activity.expressionNames[pageIndex][position].length() - 1));
            name.setSpan(span, 0, this.activity.expressionNames[pageIndex][position].length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.activity.inputEditText.append(name);
        } else {
            // 删除键：光标前若是完整表情则整体删除，否则删除一个字符
            int selectionStart = this.activity.inputEditText.getSelectionStart();
            // At cursor 0 there is nothing before the cursor, so nothing is deleted.
            if (selectionStart > 0) {
                String text = this.activity.inputEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    String substring = text.substring(0, selectionStart);
                    // The last f before the cursor is taken as the possible start of an emoji
                    // code.
                    int index = substring.lastIndexOf("f");
                    if (index != -1) {
                        CharSequence tempText = substring.subSequence(index, selectionStart);
                        // Only a run of exactly 4 characters from that f that EmojiSpanner
                        // recognizes is removed whole; for example, text ab plus a 4-character
                        // code with the cursor at 6 finds f at 2 and removes characters 2 to 6.
                        if (EmojiSpanner.containsEmoji(tempText.toString()) && tempText.length() == 4) {
                            this.activity.inputEditText.getEditableText().delete(index, selectionStart);
                            return;
                        }
                    }
                    // Otherwise removes the single character before the cursor, from
                    // selectionStart minus 1 to selectionStart.
                    this.activity.inputEditText.getEditableText().delete(substring.length() - 1, selectionStart);
                }
            }
        }
    }

}
