/*
 * Mutable holder for a picture-translation response: an int error_code, an error_msg string and a
 * nested DataModel with sumSrc, sumDst and pasteImg strings. Every field starts null or 0 until
 * its setter runs.
 */
package com.ps.image.rnine.entity;

public class PictureTranslateModel {

    private int error_code;
    private String error_msg;
    private DataModel data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public DataModel getData() {
        return data;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance; getData() returns null
     * until setData is called.
     */
    public static class DataModel {

        private String sumDst;
        private String sumSrc;
        private String pasteImg;

        public String getSumDst() {
            return sumDst;
        }

        public void setSumDst(String sumDst) {
            this.sumDst = sumDst;
        }

        public String getSumSrc() {
            return sumSrc;
        }

        public void setSumSrc(String sumSrc) {
            this.sumSrc = sumSrc;
        }

        public String getPasteImg() {
            return pasteImg;
        }

        public void setPasteImg(String pasteImg) {
            this.pasteImg = pasteImg;
        }
    }
}
