/*
 * Mutable holder for one report row: name, value, note, description and code strings plus a
 * HomeViewModel.EReport kind, all filled through setters.
 */
package app.model.response;

import valneria.viewmodel.HomeViewModel;

public class ReportData {
    private String name;
    private String value;
    private String note;
    private String description;
    private String code;
    /**
     * Starts as null until setReportType is called, like every other field here, since no
     * constructor or initializer sets it.
     */
    private HomeViewModel.EReport reportType;

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public String getNote() {
        return this.note;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCode() {
        return this.code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the given value as is, null included.
     */
    public void setReportType(HomeViewModel.EReport report) {
        this.reportType = report;
    }
}
