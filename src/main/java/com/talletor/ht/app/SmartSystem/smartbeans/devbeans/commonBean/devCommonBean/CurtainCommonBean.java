/*
 * Curtain device type that adds no fields or methods, so a curtain carries only the common
 * SmartDevCommonBean state.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.devCommonBean;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartDevCommonBean;

import java.io.Serializable;

public class CurtainCommonBean extends SmartDevCommonBean implements Serializable {
}
