// Stand-in for the WapStart SDK's Plus1BannerRequest: only what the adapters and listeners call.
package ru.wapstart.plus1.sdk;

public class Plus1BannerRequest {

    int applicationId;

    private Plus1BannerRequest() {
    }

    public static Plus1BannerRequest create() {
        return new Plus1BannerRequest();
    }

    public Plus1BannerRequest setApplicationId(int applicationId) {
        this.applicationId = applicationId;
        return this;
    }
}
