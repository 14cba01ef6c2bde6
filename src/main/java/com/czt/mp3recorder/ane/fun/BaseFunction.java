/*
 * Base for the AIR-callable functions. It provides a default call that returns null, a way to send
 * debug text back to AIR, and converters between FRE values and Java types. Each converter catches
 * failures, prints the stack trace and returns a fallback rather than throwing, so callers get 0,
 * false, null or a partial collection instead of an exception.
 */
package com.czt.mp3recorder.ane.fun;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

public class BaseFunction implements FREFunction {
	/** AIR 调试的信息 */
	public static String TAG_INFO = "ANE_DEBUG_INFO";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}

	/**
	 * 向AIR端发送信息
	 * 
	 * @param context
	 * @param msg
	 */
	protected void DebugMsg(FREContext context, String msg) {
		// Sends the text as the level of a status event whose code is TAG_INFO, so AIR listeners
		// can pick out debug output by that code.
		context.dispatchStatusEventAsync(TAG_INFO, msg);
	}

	/* -----------------Convert FREObject to Java---------------- */
	protected int getIntFromFREObject(FREObject object) {
		// A failed read yields 0, which cannot be told apart from a real 0.
		int result = 0;
		try {
			result = object.getAsInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected double getDoubleFromFREObject(FREObject object) {
		double result = 0;
		try {
			result = object.getAsDouble();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected String getStringFromFREObject(FREObject object) {
		// A failed read yields null, which callers must handle before using the value.
		String result = null;
		try {
			result = object.getAsString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected Boolean getBooleanFromFREObject(FREObject object) {
		Boolean result = false;
		try {
			result = object.getAsBool();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 转化Air携带的ArrayList<String>
	 * 
	 * @param array
	 * @return
	 */
	protected List<String> getListOfStringFromFREArray(FREArray array) {
		List<String> result = new ArrayList<String>();
		try {
			// If reading an element throws, that index is skipped. A failed string conversion adds
			// null instead, because getStringFromFREObject catches its own errors. If the length
			// cannot be read, the whole result becomes null.
			for (int i = 0; i < array.getLength(); i++) {
				try {
					result.add(getStringFromFREObject(array.getObjectAt(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 根据传递过来的key对应value
	 * 
	 * @param keys
	 * @param values
	 * @return
	 */
	protected Bundle getBundleOfStringFromFREArrays(FREArray keys,
			FREArray values) {
		Bundle result = new Bundle();
		try {
			// Pairs run up to the shorter array, so 3 keys and 2 values give 2 entries; a repeated
			// key keeps the later value.
			long length = Math.min(keys.getLength(), values.getLength());
			for (int i = 0; i < length; i++) {
				try {
					String key = getStringFromFREObject(keys.getObjectAt(i));
					String value = getStringFromFREObject(values.getObjectAt(i));
					result.putString(key, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors outside the loop, such as reading a length, return null rather than an empty
			// bundle.
			result = null;
		}
		return result;
	}

	protected FREObject getFREObjectFromInt(int value) {
		FREObject object = null;
		try {
			// Returns null if the value cannot be wrapped.
			object = FREObject.newObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
