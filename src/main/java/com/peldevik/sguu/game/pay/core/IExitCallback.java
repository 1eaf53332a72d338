/*
 * One-method callback, so an implementation gets the operator and the answer together in a single
 * call.
 */
package com.peldevik.sguu.game.pay.core;

/**
 * 退出回调: code is the SIM operator, exist whether the carrier's exit dialog was confirmed.
 */
public interface IExitCallback {

	void exit(int code, boolean exist);
}
