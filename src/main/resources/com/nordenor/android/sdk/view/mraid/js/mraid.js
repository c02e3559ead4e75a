(function () {
    // A small MRAID 2 subset. The creative's calls go to the SDK through
    // window.adServerMRAIDbridge; the SDK calls setState, setViewable, fireEvent and
    // fireErrorEvent.
    var bridge = window.adServerMRAIDbridge;
    var mraid = window.mraid = {};
    var state = 'loading';
    var viewable = false;
    var listeners = {};
    // x, y: position of the expanded view; isModal: hides the layout the ad comes from
    var expandProperties = {width: -1, height: -1, x: 0, y: 0, useCustomClose: false, isModal: false};
    // each creative starts from the defaults, not from what the view's previous creative set
    bridge.setExpandProperties(JSON.stringify(expandProperties));

    mraid.getState = function () { return state; };
    mraid.isViewable = function () { return viewable; };

    mraid.addEventListener = function (event, listener) {
        (listeners[event] = listeners[event] || []).push(listener);
    };

    // without a listener, all the listeners of the event are removed
    mraid.removeEventListener = function (event, listener) {
        var list = listeners[event] || [];
        for (var i = list.length - 1; i >= 0; i--) {
            if (!listener || list[i] === listener) {
                list.splice(i, 1);
            }
        }
    };

    mraid.expand = function (url) {
        if (url) {
            bridge.expand(url);
        } else {
            bridge.expand();
        }
    };

    // there is no resized state: resize takes the whole screen, as expand does
    mraid.resize = function () { bridge.expand(); };
    mraid.close = function () { bridge.close(); };

    mraid.useCustomClose = function (useCustomClose) {
        expandProperties.useCustomClose = !!useCustomClose;
        bridge.useCustomClose(!!useCustomClose);
    };

    mraid.getExpandProperties = function () {
        var copy = {};
        for (var key in expandProperties) {
            copy[key] = expandProperties[key];
        }
        return copy;
    };

    mraid.setExpandProperties = function (properties) {
        for (var key in expandProperties) {
            if (properties.hasOwnProperty(key)) {
                expandProperties[key] = properties[key];
            }
        }
        bridge.setExpandProperties(JSON.stringify(expandProperties));
    };

    // the page leaves for the URL; the SDK's WebViewClient opens it in the browser
    mraid.open = function (url) { window.location.href = url; };

    // called by the SDK
    mraid.fireEvent = function (event) {
        var args = Array.prototype.slice.call(arguments, 1);
        var list = (listeners[event] || []).slice();
        for (var i = 0; i < list.length; i++) {
            list[i].apply(null, args);
        }
    };

    mraid.fireErrorEvent = function (message, action) {
        mraid.fireEvent('error', message, action);
    };

    mraid.setState = function (newState) {
        if (state !== newState) {
            state = newState;
            mraid.fireEvent('stateChange', state);
        }
    };

    mraid.setViewable = function (isViewable) {
        if (viewable !== isViewable) {
            viewable = isViewable;
            mraid.fireEvent('viewableChange', viewable);
        }
    };
})();
