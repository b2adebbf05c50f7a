/*
 * Styled document for a text editor that recolors words as text is inserted or removed. After each
 * edit it re-reads the whole text, finds the span of word characters around the edit with
 * findLastNonWordChar and findFirstNonWordChar, and tests pieces of that span against regexes
 * built from the pipe-separated word lists. The first list that matches decides which attribute
 * set is applied. The lists and attribute sets are fixed in the constructor, except
 * devStudioKeyWords, which is static and shared by every instance.
 */
package org.zennevik.util;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class DnLabsStyledDocument extends DefaultStyledDocument {
	/**
	 * Each list is spliced into a regex alternation, so entries are separated by '|', and a
	 * trailing '|' adds an empty alternative.
	 */
	public DnLabsStyledDocument() {
		htmlTags = "";
		jstlTags = "";
		devStudioFunction = "str|int|<-|->" + "|dBFieldCase|upper|lower|"
				+ "alllower|start|loop|endloop|if|lic|protected|public|private|"
				+ "removeAtEnd|removeAtStart|end|endif|";
		javaKeyWord = "#|\"|)|(<!!%&";
		annotation = "#|\"|)|(";
		// Attribute sets are layered from the shared default StyleContext: Courier, then bold,
		// then size 13, then one foreground color per category; attrBlack is plain Courier 13 in
		// black.
		conFont = cont.addAttribute(cont.getEmptySet(), StyleConstants.FontFamily, "Courier");
		conBold = cont.addAttribute(conFont, StyleConstants.Bold, true);
		conSizeBold = cont.addAttribute(conBold, StyleConstants.FontSize, 13);
		conSize = cont.addAttribute(conFont, StyleConstants.FontSize, 13);
		conItalic = cont.addAttribute(conFont, StyleConstants.Italic, true);
		conItalicSize = cont.addAttribute(conItalic, StyleConstants.FontSize, 13);
		attdk = cont.addAttribute(conSizeBold, StyleConstants.Foreground, new Color(0, 128, 0));
		attdf = cont.addAttribute(conSizeBold, StyleConstants.Foreground, new Color(0, 0, 128));
		attj = cont.addAttribute(conSizeBold, StyleConstants.Foreground, new Color(128, 0, 128));
		atta = cont.addAttribute(conSizeBold, StyleConstants.Foreground, new Color(163, 74, 164));
		attC = cont.addAttribute(conSizeBold, StyleConstants.Foreground, new Color(255, 128, 0));
		attH = cont.addAttribute(conSizeBold, StyleConstants.Foreground, new Color(255, 143, 55));
		attJSTL = cont.addAttribute(conSizeBold, StyleConstants.Foreground, new Color(53, 166, 255));
		attrBlack = cont.addAttribute(conSize, StyleConstants.Foreground, Color.BLACK);
	}

	/**
	 * Returns the index of the nearest non-word character (anything outside [A-Za-z0-9_]) strictly
	 * before index, or -1 if there is none; for "ab cd" and index 4 it checks 3, then 2, and
	 * returns 2.
	 */
	private int findLastNonWordChar(String text, int index) {
		while (--index >= 0) {
			if (String.valueOf(text.charAt(index)).matches("\\W")) {
				break;
			}
		}
		return index;
	}

	/**
	 * Returns the index of the first non-word character at or after index, or text.length() if
	 * there is none; for "ab cd" and index 0 it returns 2.
	 */
	private int findFirstNonWordChar(String text, int index) {
		while (index < text.length()) {
			if (String.valueOf(text.charAt(index)).matches("\\W")) {
				break;
			}
			index = index + 1;
		}
		return index;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		// The super call must run first so that getText and the indices below already include the
		// inserted string.
		super.insertString(offset, str, a);
		String text = getText(0, getLength());
		int before = findLastNonWordChar(text, offset);
		// A value of -1 means no non-word character precedes the edit, so scanning starts at the
		// document start.
		if (before < 0) {
			before = 0;
		}
		int after = findFirstNonWordChar(text, offset + str.length());
		int wordL = before;
		int wordR = before;
		// Closes a segment at every non-word character and at after itself. Since wordL then moves
		// to that character, each segment begins with one non-word character followed by word
		// characters, hence the leading (\W)* in every pattern. Typing "p" at the end of "a Loo"
		// gives before 1 and after 6, an empty segment, then " Loop", which matches the keyword
		// list. Testing wordR == after first avoids charAt at the text length.
		while (wordR <= after) {
			if (wordR == after || String.valueOf(text.charAt(wordR)).matches("\\W")) {
				// The order of these tests is the precedence: a segment keeps the color of the
				// first list that matches, even if a later list would also match.
				if (text.substring(wordL, wordR).matches("(\\W)*(" + devStudioKeyWords + ")")) {
					setCharacterAttributes(wordL, wordR - wordL, attdk, false);
				} else if (text.substring(wordL, wordR).matches("(\\W)*(" + devStudioFunction + ")")) {
					setCharacterAttributes(wordL, wordR - wordL, attdf, false);
				} else if (text.substring(wordL, wordR).matches("(\\W)*(" + javaKeyWord + ")")) {
					setCharacterAttributes(wordL, wordR - wordL, attj, false);
				} else if (text.substring(wordL, wordR).matches("(\\W)*(" + htmlTags + ")")) {
					setCharacterAttributes(wordL, wordR - wordL, attH, false);
				} else if (text.substring(wordL, wordR).matches("(\\W)*(" + jstlTags + ")")) {
					setCharacterAttributes(wordL, wordR - wordL, attJSTL, false);
				} else if (text.substring(wordL, wordR).matches("(\\W)*(/\\*(.*)\\*/)")) {
					setCharacterAttributes(wordL, wordR - wordL, attC, false);
				} else if (text.substring(wordL, wordR).matches("(\\W)*(" + annotation + ")")) {
					setCharacterAttributes(wordL, wordR - wordL, atta, false);
				} else {
					// Anything unmatched is reset to black, which clears the color of a word that
					// stopped being a keyword after the edit.
					setCharacterAttributes(wordL, wordR - wordL, attrBlack, false);
				}
				wordL = wordR;
			}
			++wordR;
		}
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		// After a removal only the single span around offs is recolored, and it is tested only
		// against the keyword, function, javaKeyWord and annotation patterns.
		super.remove(offs, len);
		String text = getText(0, getLength());
		int before = findLastNonWordChar(text, offs);
		if (before < 0) {
			before = 0;
		}
		// offs now points at the character that followed the deleted text, so the span runs from
		// the previous non-word character to the next one.
		int after = findFirstNonWordChar(text, offs);
		if (text.substring(before, after).matches("(\\W)*(" + devStudioKeyWords + ")")) {
			setCharacterAttributes(before, after - before, attdk, false);
		} else if (text.substring(before, after).matches("(\\W)*(" + devStudioFunction + ")")) {
			setCharacterAttributes(before, after - before, attdf, false);
		} else if (text.substring(before, after).matches("(\\W)*(" + javaKeyWord + ")")) {
			setCharacterAttributes(before, after - before, attj, false);
		} else if (text.substring(before, after).matches("(\\W)*(" + annotation + ")")) {
			setCharacterAttributes(before, after - before, atta, false);
		} else {
			setCharacterAttributes(before, after - before, attrBlack, false);
		}
	}

	/**
	 * Public and static, so changing it alters highlighting in every instance from the next edit
	 * on, because the patterns are rebuilt from these strings on each call.
	 */
	public static String devStudioKeyWords = "StartAutomationTask|OpenConnection|ExecuteQuery|StartExport|FilePath|FileHeader|Loop|WriteRow|EndLoop|EndExport|EndAutomationTask|";
	String htmlTags;
	String jstlTags;
	String devStudioFunction;
	String javaKeyWord;
	String annotation;
	final StyleContext cont = StyleContext.getDefaultStyleContext();
	final AttributeSet conFont;
	final AttributeSet conBold;
	final AttributeSet conSizeBold;
	final AttributeSet conSize;
	final AttributeSet conItalic;
	final AttributeSet conItalicSize;
	final AttributeSet attdk;
	final AttributeSet attdf;
	final AttributeSet attj;
	final AttributeSet atta;
	final AttributeSet attC;
	final AttributeSet attH;
	final AttributeSet attJSTL;
	final AttributeSet attrBlack;
}
