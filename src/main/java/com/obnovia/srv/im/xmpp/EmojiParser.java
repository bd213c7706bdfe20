/*
 * Rewrites emoticon codes in a message body into bracketed names. replaceEmojiCodes scans the text
 * with emojiPattern and swaps each match for the emojiNames entry at the code's numeric value.
 * Codes with no entry are left untouched. Both statics are public and can be reassigned, so the
 * method uses whatever values they hold at call time.
 */
package com.obnovia.srv.im.xmpp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
    /**
     * Matches "f" followed by 000 to 099, or by 100 to 107, anywhere in the text with no word
     * boundaries. For example, "f0123" matches "f012" and leaves "3" as plain text.
     */
    public static String emojiPattern = "f0[0-9]{2}|f10[0-7]";
    
    // Emoticon names, indexed by the number in the code
    public static String[] emojiNames = new String[] {
    		"[微笑]",
    		"[伤心]",
    		"[美女]",
    		"[发呆]",
    		"[墨镜]",
    		"[哭]",
    		"[害羞]",
    		"[闭嘴]",
    		"[睡]",
    		"[快哭了]",
    		"[囧]",
    		"[怒]",
    		"[调皮]",
    		"[龇牙]",
    		"[惊讶]",
    		"[难过]",
    		"[酷]",
    		"[冷汗]",
    		"[抓狂]",
    		"[吐]",
    		"[偷笑]",
    		"[快乐]",
    		"[好奇]",
    		"[傲蛮]",
    		"[饿]",
    		"[累]",
    		"[恐]",
    		"[汗]",
    		"[高兴]",
    		"[闲]",
    		"[努力]",
    		"[骂]",
    		"[疑问]",
    		"[秘密]",
    		"[晕]",
    		"[发疯]",
    		"[哀]",
    		"[鬼]",
    		"[打击]",
    		"[bye]",
    		"[擦汗]",
    		"[抠]",
    		"[鼓掌]",
    		"[出糗]",
    		"[恶搞]",
    		"[左哼哼]",
    		"[右哼哼]",
    		"[打哈欠]",
    		"[鄙视]",
    		"[委屈]",
    		"[难过]",
    		"[坏]",
    		"[亲亲]",
    		"[吓]",
    		"[可怜]",
    		"[菜刀]",
    		"[水果]",
    		"[酒]",
    		"[篮球]",
    		"[乒乓]",
    		"[咖啡]",
    		"[吃饭]",
    		"[猪头]",
    		"[鲜花]",
    		"[枯萎]",
    		"[唇]",
    		"[爱心]",
    		"[心碎]",
    		"[生日]",
    		"[电]",
    		"[炸弹]",
    		"[小刀]",
    		"[足球]",
    		"[瓢虫]",
    		"[便便]",
    		"[月亮]",
    		"[太阳]",
    		"[礼物]",
    		"[抱抱]",
    		"[强]",
    		"[弱]",
    		"[握手]",
    		"[胜利]",
    		"[抱拳]",
    		"[勾引]",
    		"[拳头]",
    		"[差劲]",
    		"[爱您]",
    		"[NO]",
    		"[OK]",
    		"[爱情]",
    		"[飞吻]",
    		"[发抖]",
    		"[怄火]",
    		"[转圈]",
    		"[磕头]",
    		"[回头]",
    		"[跳绳]",
    		"[挥手]",
    		"[激动]"
    };  
   
    // Replaces codes such as "f012" with the emoticon name at that index
    public static String replaceEmojiCodes(String body) {
        // The pattern is compiled on every call and ignores case, so "F012" is replaced just like
        // "f012".
        Pattern pattern = Pattern.compile(emojiPattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(body);
        StringBuffer buffer = new StringBuffer();
        boolean result = matcher.find();
        String emojiCode = null;
        while (result) {
        	// Drops the leading letter so only digits remain. For example, "f012" gives "012",
        	// which is parsed below as 12 and selects "[调皮]".
        	emojiCode = new StringBuffer(matcher.group()).substring(1);
            int index = Integer.parseInt(emojiCode);
            // Codes with no name in emojiNames are kept as they appear in the body.
            matcher.appendReplacement(buffer, index < emojiNames.length ? emojiNames[index] : matcher.group());
            result = matcher.find();
        }
        
        // Copies the text after the last match; when nothing matches, the whole body comes back
        // unchanged.
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
