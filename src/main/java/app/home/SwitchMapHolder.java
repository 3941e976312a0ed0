/*
 * Holds lookup tables that turn an enum constant's ordinal into a fixed case number. One table
 * serves DataExpandModel.EAction and one serves LifeCycleEvent. Code that branches on these enums
 * can switch on table[value.ordinal()] and keep working even if the enum constants are reordered.
 * Each array is sized to its enum's current number of constants, so every ordinal is a valid
 * index.
 */
package app.home;

import valneria.config.event.LifeCycleEvent;
import valneria.model.DataExpandModel;

public class SwitchMapHolder {
    /**
     * Case numbers 1 to 13 follow the order of the assignments below; any EAction constant not
     * assigned keeps the default 0.
     */
    public static final int[] $SwitchMap$valneria$model$DataExpandModel$EAction = new int[DataExpandModel.EAction.values().length];
    public static final int[] $SwitchMap$valneria$config$event$LifeCycleEvent;

    static {
        try {
            // Each assignment sits in its own try block, so a constant that does not exist in the
            // loaded enum raises NoSuchFieldError and is skipped without affecting the other
            // entries.
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.Pay.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.Store.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.Achievement.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.CyclePay.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.CWCloud.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.BackupDB.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.RestoreDB.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.ExportExcel.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.ExportCSV.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.COUPON.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.MAGAZINE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.LineJoin.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$model$DataExpandModel$EAction[DataExpandModel.EAction.FAQ.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        // This array is created inside the static block, after the EAction entries, because it is
        // declared final without an initialiser.
        $SwitchMap$valneria$config$event$LifeCycleEvent = new int[LifeCycleEvent.values().length];
        try {
            // START maps to 1, RESUME_IDLE to 2 and STOP to 3; any other LifeCycleEvent ordinal
            // reads as 0.
            $SwitchMap$valneria$config$event$LifeCycleEvent[LifeCycleEvent.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$config$event$LifeCycleEvent[LifeCycleEvent.RESUME_IDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$valneria$config$event$LifeCycleEvent[LifeCycleEvent.STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
