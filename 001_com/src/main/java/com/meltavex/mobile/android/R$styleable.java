/*
 * Groups the attribute id arrays for four custom views with index constants that give each
 * attribute's position in its array, so Flipper_head = 4 names the fifth slot of Flipper.
 * TextImageView and Flipper are declared without initializers and are filled in the static block
 * when the class initializes, so code that reads them sees them complete.
 */
package com.meltavex.mobile.android;

public final class R$styleable
{
  public static final int[] BaseSecondList = { 2130771981, 2130771982 };
  public static final int BaseSecondList_icon = 1;
  public static final int BaseSecondList_title = 0;
  public static final int[] Flipper;
  public static final int Flipper_allowSingleTap = 2;
  public static final int Flipper_content = 3;
  public static final int Flipper_handle = 5;
  public static final int Flipper_head = 4;
  public static final int Flipper_leftOffset = 1;
  public static final int Flipper_rightOffset = 0;
  public static final int[] MyEditText = { 2130771968, 2130771969 };
  public static final int MyEditText_img_background_default = 0;
  public static final int MyEditText_img_background_hover = 1;
  public static final int[] TextImageView;
  public static final int TextImageView_endDelimiter = 4;
  public static final int TextImageView_rawText = 0;
  public static final int TextImageView_startDelimiter = 3;
  public static final int TextImageView_textColor = 2;
  public static final int TextImageView_textSize = 1;

  /**
   * Fills both arrays slot by slot, and each slot must agree with its index constant:
   * TextImageView_textColor = 2 matches textImageViewAttrs[2].
   */
  static
  {
    int[] textImageViewAttrs = new int[5];
    textImageViewAttrs[0] = 2130771970;
    textImageViewAttrs[1] = 2130771971;
    textImageViewAttrs[2] = 2130771972;
    textImageViewAttrs[3] = 2130771973;
    textImageViewAttrs[4] = 2130771974;
    TextImageView = textImageViewAttrs;
    int[] flipperAttrs = new int[6];
    flipperAttrs[0] = 2130771975;
    flipperAttrs[1] = 2130771976;
    flipperAttrs[2] = 2130771977;
    flipperAttrs[3] = 2130771978;
    flipperAttrs[4] = 2130771979;
    flipperAttrs[5] = 2130771980;
    Flipper = flipperAttrs;
  }
}
