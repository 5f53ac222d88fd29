/*
 * Builds a paged list of Disease records from a JSON object. parse reads the total and the page
 * size, then turns each element of "list" into a Disease and appends it through getList, which
 * returns the same list object as getDiseaseList.
 */
package com.brinemex.peduser.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DiseaseList implements ListEntity {

    private static final long serialVersionUID = 7512006993009050145L;

    private int allCount;
    private List<Disease> diseaseList = new ArrayList<Disease>();
    private int pageSize;
    /**
     * Query-type codes for callers; nothing in this class reads them.
     */
    public final static int QUERY_TYPE_DEPT = 0;//按科室编号查询
    public final static int QUERY_TYPE_SEARCH = 1;//关键字搜索

    public static DiseaseList parse(JSONObject json) {
        DiseaseList diseaseList = new DiseaseList();
        // fastjson getIntValue yields 0 when the key is absent, so a missing "maxCount" or
        // "pageSize" leaves 0.
        diseaseList.setAllCount(json.getIntValue("maxCount"));
        diseaseList.setPageSize(json.getIntValue("pageSize"));

        JSONArray jsonArray = json.getJSONArray("list");
        // A missing or empty "list" array gives an empty list, with the counts still set.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObjectTemp = jsonArray.getJSONObject(i);
                // Each element is converted back to JSON text and then bound to a Disease. A
                // failure drops only that element, and the loop goes on with the next one.
                try {
                    Disease disease = JSON.parseObject(jsonObjectTemp.toJSONString(), Disease.class);
                    if (disease != null) {
                        diseaseList.getList().add(disease);
                    }
                } catch (Exception e) {
                }
            }
        }

        return diseaseList;
    }

    public int getAllCount() {
        return allCount;
    }

    public List<Disease> getDiseaseList() {
        return diseaseList;
    }

    @Override
    public List<Disease> getList() {
        return diseaseList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setDiseaseList(List<Disease> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
