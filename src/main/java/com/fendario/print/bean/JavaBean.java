/*
 * Plain holder with setters and getters and no checks. num is stored apart from textList, so
 * nothing here keeps it equal to the list's size.
 */
package com.fendario.print.bean;

import java.util.List;

/**
 * 多行单元格的一列：宽度、对齐方式、折出的行数和折出的各行文本
 */
public class JavaBean {
	private int width;
	private int align;
	private int num;
	private List<String> textList;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setTextList(List<String> textList) {
		this.textList = textList;
	}

	public int getWidth() {
		return width;
	}

	public int getAlign() {
		return align;
	}

	public int getNum() {
		return num;
	}

	public List<String> getTextList() {
		return textList;
	}
}
