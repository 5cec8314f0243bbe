/*
 * Posts for order options and maps each entry of results to an OrderModel holding its Name and
 * OrderById.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.model.OrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllOrderAPI extends StuinHttpPostAPI<List<OrderModel>> {

    @Override
    protected void replenishRequestParams(Map<String, Object> paramsMap) {
        // Adds no parameters, so the POST carries only the Authorization header.
        super.replenishRequestParams(paramsMap);
    }
    public AllOrderAPI(String requestTag) {
        super(requestTag);

    }

    @Override
    protected List<OrderModel> parseStringJson(JSONObject json) throws Exception {
        List<OrderModel>list=new ArrayList<OrderModel>();
        JSONArray jsonArray=json.getJSONArray("results");
        // Any element missing Name or OrderById throws, so the base class reports a failure and
        // lastResult keeps its previous value.
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            OrderModel orderModel=new OrderModel();
            orderModel.setName(jsonObject.getString("Name"));
            orderModel.setOrderById(jsonObject.getInt("OrderById"));
            list.add(orderModel);
        }
        return list;
    }
}
