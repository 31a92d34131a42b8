package com.norrabex;

/**
 * The daily (temporary parking) tab of StopCarPayFragment: the plate lookup of
 * StopCarPayFragment2, whose query opens the fee screen.
 */
public class StopCarPayParkFragment extends StopCarPayFragment2 {
}
