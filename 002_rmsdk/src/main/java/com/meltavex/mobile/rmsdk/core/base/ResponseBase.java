package com.meltavex.mobile.rmsdk.core.base;

/**
 * Base of every response bean; JsonMapper fills the annotated members of the subclasses.
 */
public abstract class ResponseBase {
}
