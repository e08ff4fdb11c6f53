/*
 * Reformats a card-number field after every edit so the text reads as groups of four characters
 * split by single spaces. It first removes spaces that sit anywhere but a group boundary, then
 * inserts a space at each boundary that lacks one.
 */
package com.velvolin.evlib.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡号输入框的Watcher，每4位插入一个空格
 */
public class CardNumberFormatWatcher implements TextWatcher {

    /**
     * Highest index tried for a separator; stepping down by 5 gives 29, 24, 19, 14, 9, 4, so at
     * most six spaces are ever inserted.
     */
    private int maxLength = 29;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
            //内容为空则不处理
            if(s.length()<=0){return;}

            //1.首先判断输入框中的内容在添加空格的字符串中
            //  是否多了空格，如果多了就删除
            //只有XXXX XXXX XXXX XXXX这样的形式才最合理，卡号都这样显示不容易看错
            for (int i = s.length()-1; i >=0 ; i--) {
                if (s.charAt(i) ==' '){
                    //最后一位不能是空格，其余位置只有第5、10、15...位可以是空格
                    if (i+1!=s.length() && (i+1) %5 ==0) continue;
                    s=s.delete(i,i+1);
                }
            }

            //2.判断输入的字符串是否满足XXXX XXXX XXXX XXXX的规则
            // 如果不满足就给字符串加上规则，每4位添加一个空格
            for (int i = maxLength; i >=4 ; i -=5) {
                if (i<s.length()){
                    if (s.charAt(i) != ' '&& i>0){
                        s=s.insert(i,String.valueOf(' '));
                    }
                }
            }
    }

}
