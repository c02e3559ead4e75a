package com.nordenor.android.sdk.view;

import com.nordenor.android.sdk.type.ParamsType;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a host's settings: a key named like a {@link ParamsType} constant (in any case) is one of
 * the view's own settings, any other key is a custom setting that networks may take.
 */
public class ParamParser {

    private final Map<ParamsType, Object> paramsMap = new HashMap<ParamsType, Object>();
    private final Map<String, Object> customParamMap = new HashMap<String, Object>();

    public ParamParser(Map<String, ?> settings) {
        for (Map.Entry<String, ?> entry : settings.entrySet()) {
            try {
                paramsMap.put(ParamsType.valueOf(entry.getKey().toUpperCase()), entry.getValue());
            } catch (IllegalArgumentException notOwnSetting) {
                customParamMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<ParamsType, Object> getParamsMap() {
        return paramsMap;
    }

    public Map<String, Object> getCustomParamMap() {
        return customParamMap;
    }
}
