/*
 * Callable base class that carries an array of input params for its subclasses.
 */
package me.beldavia.utility;

import java.util.concurrent.Callable;

abstract class ParamTask<Params, Result> implements Callable<Result> {

	Params[] params;
}
