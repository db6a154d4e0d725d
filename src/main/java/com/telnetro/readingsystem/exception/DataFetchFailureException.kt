package com.telnetro.readingsystem.exception

public class DataFetchFailureException : TelnetroException("The data could not be fetched")
