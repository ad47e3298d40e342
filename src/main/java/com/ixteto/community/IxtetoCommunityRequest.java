package com.ixteto.community;

import com.ixteto.drone.sdk.expose.activate.data.IxtetoErrorReson;
import com.ixteto.drone.sdk.expose.activate.data.IxtetoRegProductInfo;

import java.util.List;

/**
 * The listeners of the community server's calls (see IxtetoCommunityManager). They are called on
 * the HTTP client's thread.
 */
public class IxtetoCommunityRequest {

    public interface IIxtetoQueryPersonalRegProductsListener {
        void onStart();

        void onFailure();

        void onSuccess(int totalCount, List<IxtetoRegProductInfo> products);
    }

    public interface IIxtetoCommunityQuerySNStatusListener {
        default void onStart() {
        }

        void onFailure(IxtetoErrorReson reason);

        /** status 1: the product is bound to the account ixtetoId; 0: not bound. */
        void onSuccess(int status, String ixtetoId);
    }

    public interface IIxtetoCommunityRegProductListener {
        void onStart();

        void onFailure(String errMsg);

        void onSuccess(String snUserName);
    }

    public interface IIxtetoCommunityLoginListener {
        void onStart();

        void onFailure(IxtetoErrorReson reason);

        void onSuccess(IxtetoCommunityInfo info);
    }

    public interface IIxtetoCommunityListener {
        void onStart();

        void onSuccess();

        void onFailure(IxtetoErrorReson reason);
    }

    public interface IIxtetoChangeCustomerIxtetoRoboticsIDListener {
        void onStart();

        void onFailure(String errMsg);

        void onSuccess();
    }

    /** onFailure("active error ...") when the aircraft is not activated yet. */
    public interface IGetActiveStateListener {
        void onFailure(String errorDesc);

        void onSuccess();
    }
}
