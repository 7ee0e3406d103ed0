/*
 * Stand-in for libmegjb, the maker's native library that AndtvApplication and
 * ChargeAndtvPay.onAppCreate load at process start. The Java code calls no native method of it,
 * so it only has to load.
 */
