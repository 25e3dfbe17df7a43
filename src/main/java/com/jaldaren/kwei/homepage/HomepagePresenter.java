/*
 * Presents the home page by sending two independent requests through one EventApi and passing each
 * result to the bound HomepageView. Each load method builds its input, passes getReference() and a
 * ResultCallback to the loader, and maps the four callback outcomes onto the view's show or error
 * methods. Empty and network failures both show the shared common_net_error string, while business
 * errors show the server's message.
 */
package com.jaldaren.kwei.homepage;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.api.request.EventApi;
import com.jaldaren.kwei.entities.in.HomepageInEntity;
import com.jaldaren.kwei.entities.out.HomepageOutEntity;
import com.jaldaren.kwei.entities.out.NewYearActivityOutEntity;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

public class HomepagePresenter extends BasePresenter<HomepagePresenter.HomepageView> {

    /**
     * One loader serves both requests; it is created in the constructor, so it is never null once
     * the presenter exists.
     */
    private EventApi<HomepageView> loader;

    /**
     * The view is bound through set before any request runs, so getReference() and get() have a
     * view to work with in the load methods.
     */
    public HomepagePresenter(HomepageView view) {
        set(view);
        loader = new EventApi<>();
    }

    /**
     * The three string arguments go unchanged into HomepageInEntity, which builds the request; the
     * response data goes to showHomepage.
     */
    public void loadHomepage(String currentPage, String excludeUrbanProblems, String excludeTasks) {
        HomepageInEntity in = new HomepageInEntity(currentPage, excludeUrbanProblems, excludeTasks);
        loader.getHomepagePreview(getReference(), in, new ResultCallback<OutputDataObjectEntity<HomepageOutEntity>>() {
            // An empty response is reported the same way as a network failure, with the generic
            // network error string.
            @Override
            public void onEmpty() {
                get().showHomepageError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<HomepageOutEntity> response) {
                get().showHomepage(response.data);
            }

            // The resultCode is ignored and only the server's msg is shown, so different codes
            // look the same to the user.
            @Override
            public void onBusinessError(String resultCode, String msg) {
                get().showHomepageError(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showHomepageError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void loadNewYearActivity() {
        // This request takes no parameters, so an anonymous InputEntity returns a new empty map
        // from getMyParams.
        InputEntity in = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                return new HashMap<>();
            }
        };
        // This request works independently of loadHomepage and reports only through
        // showNewYearActivity and showNewYearError, so a failure here does not touch the home page
        // content.
        loader.getNewYearActivity(getReference(), in, new ResultCallback<OutputDataObjectEntity<NewYearActivityOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showNewYearError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<NewYearActivityOutEntity> response) {
                get().showNewYearActivity(response.data);
            }

            @Override
            public void onBusinessError(String resultCode, String msg) {
                get().showNewYearError(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showNewYearError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * The view implements these four methods; each load method calls exactly one of its pair on
     * each outcome.
     */
    public interface HomepageView extends MvpView {

        void showHomepage(HomepageOutEntity entity);

        void showHomepageError(String errorMsg);

        void showNewYearActivity(NewYearActivityOutEntity entity);

        void showNewYearError(String errorMsg);
    }
}
