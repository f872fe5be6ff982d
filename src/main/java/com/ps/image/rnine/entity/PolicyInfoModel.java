/*
 * Wraps a code, a message and a PolicyInfoObjModel; msg and obj start non-null, as an empty string
 * and a fresh object, so reads before any setter avoid null.
 */
package com.ps.image.rnine.entity;

public final class PolicyInfoModel {

    public final PolicyInfoObjModel getObj() {
        return this.obj;
    }

    public final void setObj(PolicyInfoObjModel obj) {
        this.obj = obj;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // The obj part prints through PolicyInfoObjModel.toString, which shows only its pageUrl.
        return "PolicyInfoModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj + ")";
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    private int code;
    private String msg = "";
    private PolicyInfoObjModel obj = new PolicyInfoObjModel();
}
