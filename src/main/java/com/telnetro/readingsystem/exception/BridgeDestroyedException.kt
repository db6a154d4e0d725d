package com.telnetro.readingsystem.exception

public class BridgeDestroyedException : TelnetroException("The native bridge is destroyed")
