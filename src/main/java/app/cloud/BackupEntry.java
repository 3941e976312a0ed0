/*
 * Holds one backup record that Gson parses from the server's upload-history JSON, plus a summary
 * field that carries display text set after parsing.
 */
package app.cloud;

import com.google.gson.annotations.SerializedName;

public class BackupEntry {
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("records")
    public int records;
    @SerializedName("container")
    public String container;
    @SerializedName("fileId")
    public int fileId;
    /**
     * Display text for the restore list; BackupListTask overwrites it after parsing, so any
     * summary value in the JSON is replaced.
     */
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
