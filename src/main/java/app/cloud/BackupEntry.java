package app.cloud;

import d.i.e.a.c_2;

public class BackupEntry {
    @c_2("fileName")
    public String fileName;
    @c_2("records")
    public int records;
    @c_2("container")
    public String container;
    @c_2("fileId")
    public int fileId;
    public String summary;

    public int getFileId() {
        return fileId;
    }

    public String getSummary() {
        return summary;
    }

    public String getFileName() {
        return fileName;
    }

    public int getRecords() {
        return records;
    }

    public String getContainer() {
        return container;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
