package com.ps.image.rnine.entity;

import java.io.File;

/**
 * One row of the folder picker: a file or folder with its name, date and, for folders, the count
 * of entries and the folder icon.
 */
public class HomeFileModel {
    private String fileName;
    private File file;
    private String folderPath;
    /**
     * Last modified, "yyyy-MM-dd".
     */
    private String time;
    /**
     * "N项" for a folder; null for a file.
     */
    private String count;
    /**
     * 0 folder; 9 shows the file itself as a picture.
     */
    private int flag;
    private int icon;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
