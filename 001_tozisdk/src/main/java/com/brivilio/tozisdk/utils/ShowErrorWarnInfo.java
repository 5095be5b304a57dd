/*
 * Turns a list of image error or warning entries into one numbered string with HTML line breaks.
 * Each entry's text is picked by the language code held by the OneMeasureSDKLite singleton. Both
 * builders follow the same steps on their own list: read the language once, walk the list in
 * order, and append a running number, a dot, the chosen text and a line-break tag.
 */
package com.brivilio.tozisdk.utils;

import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;

import java.util.List;

public class ShowErrorWarnInfo {

    /**
     * A null list gives an empty string, and so does an empty list because no loop runs. Entries A
     * and B under language 0 give 1. A, break, 2. B, break. Numbering always starts at 1, and the
     * last entry also ends with a break.
     */
    public static String buildErrorInfo(List<ImageErrorWarnInfo> profileErrorInfos) {
        if (profileErrorInfos == null)
            return "";
        StringBuilder errorInfoB = new StringBuilder();
        // The language is read once per call: code 1 selects getIntro_cns, code 2 selects
        // getIntro_cnt, and code 0, code 3 and any other value use getIntro.
        switch (OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage()) {
            case 0:
                int num = 1;
                for (ImageErrorWarnInfo param : profileErrorInfos) {
                    errorInfoB.append(num).append(". ").append(param.getIntro()).append("<br>");
                    num++;
                }
                break;
            case 1:
                int num2 = 1;
                for (ImageErrorWarnInfo params : profileErrorInfos) {
                    errorInfoB.append(num2).append(". ").append(params.getIntro_cns()).append("<br>");
                    num2++;
                }
                break;
            case 2:
                int num3 = 1;
                for (ImageErrorWarnInfo params : profileErrorInfos) {
                    errorInfoB.append(num3).append(". ").append(params.getIntro_cnt()).append("<br>");
                    num3++;
                }
                break;
            // Code 3 has no text field of its own here, so it shows the same getIntro text as code
            // 0.
            case 3:
                int num4 = 1;
                for (ImageErrorWarnInfo params : profileErrorInfos) {
                    errorInfoB.append(num4).append(". ").append(params.getIntro()).append("<br>");
                    num4++;
                }
                break;
            default:
                int numDefault = 1;
                for (ImageErrorWarnInfo param : profileErrorInfos) {
                    errorInfoB.append(numDefault).append(". ").append(param.getIntro()).append("<br>");
                    numDefault++;
                }
                break;
        }
        // A list whose entries all lead to the default branch still returns numbered getIntro
        // text, never an empty string.
        return errorInfoB.toString();
    }

    /**
     * Runs the same steps as buildErrorInfo on warning entries. A change to which text each
     * language uses must be made in both methods, or error and warning messages will show
     * different languages.
     */
    public static String buildWarnInfo(List<ImageErrorWarnInfo> profileWarnInfos) {
        if (profileWarnInfos == null)
            return "";
        StringBuilder warnInfoB = new StringBuilder();
        switch (OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage()) {
            case 0:
                int num = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num).append(". ").append(param.getIntro()).append("<br>");
                    num++;
                }
                break;
            case 1:
                int num2 = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num2).append(". ").append(param.getIntro_cns()).append("<br>");
                    num2++;
                }
                break;
            case 2:
                int num3 = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num3).append(". ").append(param.getIntro_cnt()).append("<br>");
                    num3++;
                }
                break;
            case 3:
                int num4 = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(num4).append(". ").append(param.getIntro()).append("<br>");
                    num4++;
                }
                break;
            default:
                int numDefault = 1;
                for (ImageErrorWarnInfo param : profileWarnInfos) {
                    warnInfoB.append(numDefault).append(". ").append(param.getIntro()).append("<br>");
                    numDefault++;
                }
                break;
        }
        return warnInfoB.toString();
    }
}
