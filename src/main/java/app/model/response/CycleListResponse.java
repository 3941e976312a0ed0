package app.model.response;

import valneria.model.DataCycle;

import java.util.ArrayList;

import d.i.e.a.c_2;

public class CycleListResponse {

    @c_2("list")
    private ArrayList<DataCycle> list = new ArrayList<>();
}
