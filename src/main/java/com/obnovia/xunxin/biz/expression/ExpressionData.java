/*
 * Two parallel static tables indexed as [page][cell]. The same pair of indices gives one emoji's
 * drawable in ids and its bracketed code in names, so both tables must keep the same shape and
 * order. Both fields are public and not final, so any class can replace a whole table or a single
 * entry. An edit that changes one table without the other breaks the pairing between picture and
 * code. Adding a page means adding a row of 20 entries to each table in the same position.
 */
package com.obnovia.xunxin.biz.expression;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * The emoji picker of the chat screen: five pages of 20 emoji, f000 to f099. ids holds each
 * cell's drawable and names the text it inserts; the brackets are dropped on insert, so the
 * message carries the code "fNNN" that EmojiSpanner turns back into the image.
 */
public class ExpressionData {

	/**
	 * The entry at ids[p][c] is R.drawable.fNNN with NNN = p × 20 + c. For example, page 2, cell 5
	 * gives 2 × 20 + 5 = 45, which is R.drawable.f045. All rows hold exactly 20 drawables, so a
	 * page and cell pair locates an emoji without any search.
	 */
	public static int[][] ids = {
			{
				R.drawable.f000, R.drawable.f001, R.drawable.f002, R.drawable.f003, R.drawable.f004,
				R.drawable.f005, R.drawable.f006, R.drawable.f007, R.drawable.f008, R.drawable.f009,
				R.drawable.f010, R.drawable.f011, R.drawable.f012, R.drawable.f013, R.drawable.f014,
				R.drawable.f015, R.drawable.f016, R.drawable.f017, R.drawable.f018, R.drawable.f019 },
			{
				R.drawable.f020, R.drawable.f021, R.drawable.f022, R.drawable.f023, R.drawable.f024,
				R.drawable.f025, R.drawable.f026, R.drawable.f027, R.drawable.f028, R.drawable.f029,
				R.drawable.f030, R.drawable.f031, R.drawable.f032, R.drawable.f033, R.drawable.f034,
				R.drawable.f035, R.drawable.f036, R.drawable.f037, R.drawable.f038, R.drawable.f039 },
			{
				R.drawable.f040, R.drawable.f041, R.drawable.f042, R.drawable.f043, R.drawable.f044,
				R.drawable.f045, R.drawable.f046, R.drawable.f047, R.drawable.f048, R.drawable.f049,
				R.drawable.f050, R.drawable.f051, R.drawable.f052, R.drawable.f053, R.drawable.f054,
				R.drawable.f055, R.drawable.f056, R.drawable.f057, R.drawable.f058, R.drawable.f059 },
			{
				R.drawable.f060, R.drawable.f061, R.drawable.f062, R.drawable.f063, R.drawable.f064,
				R.drawable.f065, R.drawable.f066, R.drawable.f067, R.drawable.f068, R.drawable.f069,
				R.drawable.f070, R.drawable.f071, R.drawable.f072, R.drawable.f073, R.drawable.f074,
				R.drawable.f075, R.drawable.f076, R.drawable.f077, R.drawable.f078, R.drawable.f079 },
			{
				R.drawable.f080, R.drawable.f081, R.drawable.f082, R.drawable.f083, R.drawable.f084,
				R.drawable.f085, R.drawable.f086, R.drawable.f087, R.drawable.f088, R.drawable.f089,
				R.drawable.f090, R.drawable.f091, R.drawable.f092, R.drawable.f093, R.drawable.f094,
				R.drawable.f095, R.drawable.f096, R.drawable.f097, R.drawable.f098, R.drawable.f099 }
	};

	/**
	 * The entry at names[p][c] is "[fNNN]", with the same NNN as ids[p][c]. So names[2][5] is
	 * "[f045]", matching R.drawable.f045 above. Every name is six characters long: the two
	 * brackets around a four-character code.
	 */
	public static String[][] names = {
			{
				"[f000]", "[f001]", "[f002]", "[f003]", "[f004]",
				"[f005]", "[f006]", "[f007]", "[f008]", "[f009]",
				"[f010]", "[f011]", "[f012]", "[f013]", "[f014]",
				"[f015]", "[f016]", "[f017]", "[f018]", "[f019]" },
			{
				"[f020]", "[f021]", "[f022]", "[f023]", "[f024]",
				"[f025]", "[f026]", "[f027]", "[f028]", "[f029]",
				"[f030]", "[f031]", "[f032]", "[f033]", "[f034]",
				"[f035]", "[f036]", "[f037]", "[f038]", "[f039]" },
			{
				"[f040]", "[f041]", "[f042]", "[f043]", "[f044]",
				"[f045]", "[f046]", "[f047]", "[f048]", "[f049]",
				"[f050]", "[f051]", "[f052]", "[f053]", "[f054]",
				"[f055]", "[f056]", "[f057]", "[f058]", "[f059]" },
			{
				"[f060]", "[f061]", "[f062]", "[f063]", "[f064]",
				"[f065]", "[f066]", "[f067]", "[f068]", "[f069]",
				"[f070]", "[f071]", "[f072]", "[f073]", "[f074]",
				"[f075]", "[f076]", "[f077]", "[f078]", "[f079]" },
			{
				"[f080]", "[f081]", "[f082]", "[f083]", "[f084]",
				"[f085]", "[f086]", "[f087]", "[f088]", "[f089]",
				"[f090]", "[f091]", "[f092]", "[f093]", "[f094]",
				"[f095]", "[f096]", "[f097]", "[f098]", "[f099]" }
	};
}
