/*
 * Row of an expandable list: a label, its parent position, level, child count and expand state,
 * plus an action from EAction that defaults to None.
 */
package valneria.model;

/**
 * 可展開列表資料結構模型
 */
public class DataExpandModel {

    /**
     * label:顯示欄位內容
     * position:父欄位位置
     * level:列表位置
     * count:子元素數量
     * expanded:這個元素是否展開
     * enabled:是否可以點擊
     * action:要執行的動作
     */
    public String label;
    public int position;
    public int level;
    public int count;
    public int expandId;
    /**
     * New rows start collapsed and not clickable until set otherwise.
     */
    public boolean expanded = false;
    public boolean enabled = false;

    public EAction action = EAction.None;

    public enum EAction {
        None,
        Pay,
        Store,
        Achievement,
        CyclePay,
        DatabaseMneu,
        CWCloud,
        BackupDB,
        RestoreDB,
        ExportCSV,
        ExportExcel,
        FAQ,
        MAGAZINE,
        COUPON,
        LineJoin
    }

}
