/*
 * Requests exam questions, practice questions and an exam-permission check. The two question calls
 * share one input type and one wrapped TestStoreOutEntity payload and differ only in path; the
 * permission check sends the same input type under its own path. Each method sets the path on req
 * before forwarding it to the inherited request method.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataListEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.TestStoreInEntity;
import com.jaldaren.kwei.entities.out.TestStoreOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 试题
 */
public class QuestionPresenter<V extends MvpView> extends ApiPresenter<V> {
    private static final String requestTag = "";

    /**
     * @Description: 获取考试试题.
     */
    public void getTestQuestions(WeakReference<V> weakReference, TestStoreInEntity req,
                                 ResultCallback<OutputDataObjectEntity<TestStoreOutEntity>> callback) {
        // Exam and practice fetches can share a callback type, since both parse into
        // TestStoreOutEntity.
        req.setMethod("question/test/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<TestStoreOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取练习试题.
     */
    public void getStudyQuestions(WeakReference<V> weakReference, TestStoreInEntity req,
                                  ResultCallback<OutputDataObjectEntity<TestStoreOutEntity>> callback) {
        // Only the path differs from getTestQuestions.
        req.setMethod("question/study/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<TestStoreOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 检测考试权限.
     */
    public void checkTestAuthentication(WeakReference<V> weakReference, TestStoreInEntity req,
                                        ResultCallback<OutputEntity> callback) {
        // Passes the same TestStoreInEntity type used for fetching questions.
        req.setMethod("question/testauthentication/v1.2.0");
        // The response is parsed against a list wrapper holding OutputEntity items.
        Type type = new TypeToken<OutputDataListEntity<OutputEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
