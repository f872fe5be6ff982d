/*
 * Public-field holder of code, msg and a nested Obj with privContent, plus three status-code
 * constants.
 */
package com.ps.image.rnine.entity;

public class PolicyModel {
    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        /**
         * 隐私政策文本
         */
        public String privContent;
    }

    public static final int ERRORCODE = 0;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
}
