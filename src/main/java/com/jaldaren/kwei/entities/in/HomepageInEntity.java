/*
 * Homepage request carrying three exclusion strings, passed straight through under the keys
 * excludeCules, excludeUrbanProblems and excludeTasks.
 */
package com.jaldaren.kwei.entities.in;

import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class HomepageInEntity extends InputEntity {
    private String excludeCules;
    private String excludeUrbanProblems;
    private String excludeTasks;

    public HomepageInEntity(String cules,String urbanproblems,String tasks){
        this.excludeCules = cules;
        this.excludeUrbanProblems = urbanproblems;
        this.excludeTasks = tasks;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("excludeCules", this.excludeCules);
        maps.put("excludeUrbanProblems",this.excludeUrbanProblems);
        maps.put("excludeTasks",this.excludeTasks);

        return maps;
    }
}
