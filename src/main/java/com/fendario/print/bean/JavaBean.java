package com.fendario.print.bean;

import java.util.List;

// Shell until the printer SDK issue.
public class JavaBean {
	public void setWidth(int width) { }
	public void setAlign(int align) { }
	public void setNum(int num) { }
	public void setTextList(List<String> textList) { }
	public int getWidth() { return 0; }
	public int getAlign() { return 0; }
	public int getNum() { return 0; }
	public List<String> getTextList() { return null; }
}
