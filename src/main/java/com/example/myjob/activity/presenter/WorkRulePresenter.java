/*
 * Builds a fixed list of eight rule entries in memory, with no server call, and serves them as
 * list rows. initPresenter fills the list and redraws the view, and the count and item getters
 * read it back.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.WorkRuleView;
import com.example.myjob.model.WorkRuleModel;

import java.util.ArrayList;
import java.util.List;

public class WorkRulePresenter {
    private List<WorkRuleModel> ruleModels;
    private WorkRuleView view;
    public WorkRulePresenter(WorkRuleView view){
        this.view=view;
        ruleModels=new ArrayList<WorkRuleModel>();
    }
    public void initPresenter(){
        // Every call appends all eight entries again, so calling initPresenter twice leaves
        // sixteen rows. Rows keep the order in which they are added here.
        ruleModels.add(new WorkRuleModel("1.基础评价",1,3.0,"工作评价的基本分数"));
        ruleModels.add(new WorkRuleModel("2.完善简历",1,0.3,"个人简历完整填写"));
        ruleModels.add(new WorkRuleModel("3.投个简历",1,0.1,"第一次投出简历"));
        ruleModels.add(new WorkRuleModel("4.订阅岗位",1,0.1,"根据自己的喜好订阅岗位"));
        ruleModels.add(new WorkRuleModel("5.30天内登录2次",1,0.1,"让自己保持活跃状态，上限可达0.3"));
        ruleModels.add(new WorkRuleModel("6.接受工作邀请",1,0.2,"参与一次企业邀请的工作"));
        ruleModels.add(new WorkRuleModel("7.企业评价",2,0.0,"通过淘兼职结算工资后，企业会对你的工作表现进行评价，计入到工作评价中"));
        ruleModels.add(new WorkRuleModel("8.企业投诉——爽约",1,-0.3,"如无法上岗工作，请提前与企业沟通"));
        // The view is redrawn only after all eight entries are in, so it never shows a partly
        // built list.
        view.refreshListView();
    }
    public int getRuleModelsCount(){
        return ruleModels!=null?ruleModels.size():0;
    }
    public WorkRuleModel getRuleModelsItem(int position){
        // position must be below getRuleModelsCount(), or List.get throws.
        return ruleModels!=null?ruleModels.get(position):null;
    }
}
