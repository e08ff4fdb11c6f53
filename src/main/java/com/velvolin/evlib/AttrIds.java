package com.velvolin.evlib;

public final class AttrIds
{
  public static final class Styleable
  {
    public static final int[] ExpandableTextView = {
    	2130771983,
    	2130771984,
    	2130771985,
    	2130771986,
    	2130771987 };
    public static final int ExpandableTextView_animAlphaStart = 2;
    public static final int ExpandableTextView_animDuration = 1;
    public static final int ExpandableTextView_collapseDrawable = 4;
    public static final int ExpandableTextView_expandDrawable = 3;
    public static final int ExpandableTextView_maxCollapsedLines = 0;

    public static final int[] ToggleButton = {
    	2130771988,
    	2130771989,
    	2130771990,
    	2130771991,
    	2130771992,
    	2130771993 };
    public static final int ToggleButton_animate = 5;
    public static final int ToggleButton_borderWidth = 0;
    public static final int ToggleButton_offBorderColor = 1;
    public static final int ToggleButton_offColor = 2;
    public static final int ToggleButton_onColor = 3;
    public static final int ToggleButton_spotColor = 4;

    public static final int[] CircleImageView = {
    	2130771971,
    	2130771972,
    	2130771973 };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_overlay = 2;
    public static final int CircleImageView_border_width = 0;

    public static final int[] gridPasswordView = {
    	2130771974,
    	2130771975,
    	2130771976,
    	2130771977,
    	2130771978,
    	2130771979,
    	2130771980,
    	2130771981 };
    public static final int gridPasswordView_gridColor = 3;
    public static final int gridPasswordView_lineColor = 2;
    public static final int gridPasswordView_lineWidthD = 4;
    public static final int gridPasswordView_passwordLength = 5;
    public static final int gridPasswordView_passwordTransformation = 6;
    public static final int gridPasswordView_passwordType = 7;
    public static final int gridPasswordView_textColor = 0;
    public static final int gridPasswordView_textSize = 1;

    public static final int[] myRadioButton = {
    	2130771982 };
    public static final int myRadioButton_hasNew = 0;

    public static final int[] drop_down_list_attr = {
    	2130771968,
    	2130771969,
    	2130771970 };
    public static final int drop_down_list_attr_isAutoLoadOnBottom = 2;
    public static final int drop_down_list_attr_isDropDownStyle = 0;
    public static final int drop_down_list_attr_isOnBottomStyle = 1;
  }
}
