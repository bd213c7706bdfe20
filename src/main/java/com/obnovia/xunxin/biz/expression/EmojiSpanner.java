/*
 * Replaces emoji codes in text with scaled image spans. A code is f0 followed by two digits, or
 * f10 followed by 0 to 7, matched case-insensitively. Its drawable id is read by reflection from
 * DrawableIds, and the decoded bitmap is scaled 1.8 times, or 2.8 times when doubleSize is set.
 */
package com.obnovia.xunxin.biz.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import com.obnovia.xunxin.biz.ysx.DrawableIds;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanner {

	public static SpannableString applyEmojis(Context context, String s, boolean doubleSize) {
		SpannableString spannable = new SpannableString(s);
		Pattern pattern = Pattern.compile("f0[0-9]{2}|f10[0-7]", Pattern.CASE_INSENSITIVE);
		try {
			replaceEmojiMatches(context, spannable, pattern, 0, doubleSize);
		} catch (Exception e) {
			// A code with no matching field ends the scan, but spans set before it stay in the
			// returned text.
			Log.e("dealExpression", e.getMessage());
		}
		return spannable;
	}

	/**
	 * Handles the first match at or after startingIndex, then recurses from that match's end with
	 * a fresh matcher and breaks, so each code adds one level of recursion.
	 */
	public static void replaceEmojiMatches(Context context, SpannableString spannable, Pattern pattern, int startingIndex, boolean doubleSize)
			throws IllegalAccessException, NoSuchFieldException {
		Matcher matcher = pattern.matcher(spannable);
		while (matcher.find()) {
			String key = matcher.group();
			Log.d("Key", key);
			if (matcher.start() < startingIndex) {
				continue;
			}

			// the drawable id is stored in a static field named after the matched key
			Class<DrawableIds> res = DrawableIds.class;
			Field field = res.getDeclaredField(key);
			int resourceId = Integer.parseInt(field.get(null).toString());

			// An id of 0 means there is no drawable, and the code is left as text.
			if (resourceId == 0) {
				continue;
			}

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
			Matrix matrix = new Matrix();
			if (doubleSize) {
				matrix.postScale(2.8f, 2.8f);
			} else {
				matrix.postScale(1.8f, 1.8f);
			}
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			ImageSpan imageSpan = new ImageSpan(bitmap);
			// Example: in "hi f012" the span covers offsets 3 to 7.
			int end = matcher.start() + key.length();
			spannable.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			if (end < spannable.length()) {
				replaceEmojiMatches(context, spannable, pattern, end, doubleSize);
			}

			break;
		}
	}

	/**
	 * Reports whether any code appears, without checking that a drawable exists for it.
	 */
	public static boolean containsEmoji(String s) {
		SpannableString spannable = new SpannableString(s);
		Pattern pattern = Pattern.compile("f0[0-9]{2}|f10[0-7]", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(spannable);
		return matcher.find();
	}
}
